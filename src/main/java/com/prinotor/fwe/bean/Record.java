/*
 * Holds one weighing: its creation time, weight, unit and record number, which ItemAdapter reads
 * to draw a row.
 */
package com.prinotor.fwe.bean;

import java.util.Date;

/**
 * One saved weighing, a row of t_record.
 */
public class Record {
    private Date ctime;
    /**
     * Kept at full precision; it is rounded to two decimals only when a row is drawn.
     */
    private double weight;
    private String unit;
    private String recordNo;

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }
}
