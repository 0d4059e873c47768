/*
 * Declares an empty public class with no fields or methods.
 */
package com.peltezo.cms.autoTruckQuiz;

public class AutoTruckQuizUtils {
}
