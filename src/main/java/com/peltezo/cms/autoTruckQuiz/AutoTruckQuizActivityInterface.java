/*
 * Callbacks from the quiz web client: page loaded, or close with a result.
 */
package com.peltezo.cms.autoTruckQuiz;

public interface AutoTruckQuizActivityInterface {
    void onWebViewLoadComnplete();
    void onCloseQuizPage(boolean isQuizSuccess);
}
