/*
 * Holds two shared, mutable static lists of BaseDate.Wave items that any code in the process can
 * read and change.
 */
package com.alrora.rhpopular.ecg.recvdata;

import com.creative.base.BaseDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 脉搏
 */

public class PodDataController {
    public static List<BaseDate.Wave> SPO_RECT = new ArrayList<>();
    public static List<BaseDate.Wave> SPO_WAVE = new ArrayList<>();
}
