/*
 * Holds a message, an int pair_verify_result, a double pair_verify_similarity and an int rtn
 * behind plain accessors with no range or consistency checks. Unset numbers read as 0 or 0.0, so a
 * missing value can't be told apart from a real zero.
 */
package com.altevia.credit;

public class FacePairResult {
    private String message;
    private int pair_verify_result;
    private double pair_verify_similarity;
    private int rtn;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPair_verify_result() {
        return pair_verify_result;
    }

    public void setPair_verify_result(int pair_verify_result) {
        this.pair_verify_result = pair_verify_result;
    }

    public double getPair_verify_similarity() {
        return pair_verify_similarity;
    }

    public void setPair_verify_similarity(double pair_verify_similarity) {
        this.pair_verify_similarity = pair_verify_similarity;
    }

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }
}
