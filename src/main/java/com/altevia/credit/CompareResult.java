/*
 * Holds a face-pair result string, an int face-pair state, an OCR result string and a start time
 * string behind plain accessors. The String field FacePairResult shares its name with the
 * FacePairResult class in this package, but here its type is String.
 */
package com.altevia.credit;

public class CompareResult {
    private String FacePairResult;
    private int FacePairState;
    private String OcrResult;
    private String StartTime;

    public String getFacePairResult() {
        return FacePairResult;
    }

    public void setFacePairResult(String facePairResult) {
        FacePairResult = facePairResult;
    }

    public int getFacePairState() {
        return FacePairState;
    }

    public void setFacePairState(int facePairState) {
        FacePairState = facePairState;
    }

    public String getOcrResult() {
        return OcrResult;
    }

    public void setOcrResult(String ocrResult) {
        OcrResult = ocrResult;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }
}
