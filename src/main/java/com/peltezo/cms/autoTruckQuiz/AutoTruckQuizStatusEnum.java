/*
 * Quiz outcome states, each with a fixed integer id used as the activity result code.
 */
package com.peltezo.cms.autoTruckQuiz;

public enum AutoTruckQuizStatusEnum {
    NOT_OPENED(0),
    SKIPPED(1),
    COMPLETED(2),
    OPEN_BY_QR_CODE(3);
    private int id;

    private AutoTruckQuizStatusEnum(int id) {
        this.id = id;
    }

    public int getID() {
        return this.id;
    }
}
