package com.miremex.library.model;

/**
 * Reply of the check-in call: Result is null on success (then CheckInCount is the run of days),
 * "0" when the user already checked in today.
 */
public class CheckInModel {

    private String Result;
    private int CheckInCount;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public int getCheckInCount() {
        return CheckInCount;
    }

    public void setCheckInCount(int checkInCount) {
        CheckInCount = checkInCount;
    }
}
