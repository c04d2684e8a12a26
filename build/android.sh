#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource package with aapt.
set -euo pipefail
t=target
rm -rf $t/aar-x $t/generated-sources/r; mkdir -p $t/aar-x $t/classes $t/generated-sources/r
res=(); pkgs=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n; mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$a")
  [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "../aar-x/$n/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $t/classes && jar xf "$OLDPWD/$j"); done
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/; s/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' {} +
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
# The backend stand-in (stubs/server): its TLS key, the trust store the app's JVM gets, and the hosts file
# that points the backend's names at this machine.
s=$t/stubs; mkdir -p $s
hosts="backend.example notice-host.example static.app.example aip.baidubce.com app.example api-host.example"
if [ ! -f $s/server.jks ]; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
    -ext "san=$san" -keystore $s/server.jks -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore $s/server.jks -storepass changeit -file $s/stub.cer >/dev/null 2>&1
  keytool -importcert -alias stub -file $s/stub.cer -keystore $s/trust.jks -storepass changeit -noprompt >/dev/null 2>&1
fi
for h in $hosts; do echo "127.0.0.1 $h"; done > $s/hosts
