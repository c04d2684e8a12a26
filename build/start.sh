#!/usr/bin/env bash
# The start command: builds if needed, starts the backend stand-in, launches the launcher (SplashActivity) under
# Robolectric and prints the screen it shows (activity and visible texts).
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
