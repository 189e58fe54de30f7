package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * The page asks to go back step pages.
 */
public class GoBackEvent {

    private int step;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
