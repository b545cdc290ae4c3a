/*
 * Holds one user's level data for consume and income, each with a level, base, current value,
 * difference and total, plus the user id and the time of the fetch. The fields are public and also
 * have getters and setters. The full constructor fills all twelve fields, and is2miuteUpdate
 * compares lastUpdate with the clock to judge whether the data is still fresh.
 */
package com.brirovio.sina.libcommon.info;

import java.io.Serializable;

/**
 * A user's consume (wealth) and income (anchor) levels, as the level API returns them and as
 * UserLevelInfoDao stores them; lastUpdate is when it was fetched.
 */
public class UserLevelInfo implements Serializable {
    public long user_id;
    public long income;
    public int incomelevle;
    public int incomebase;
    public long incomediff;
    public long consume;
    public long incomecur;
    public int consumelevle;
    public int consumebase;
    public long consumediff;
    public long lastUpdate;
    public long consumecur;

    public UserLevelInfo() {
    }

    /**
     * The parameter order interleaves income and consume values and puts lastUpdate before
     * consumecur, so positional callers must match it exactly; swapping two long arguments still
     * compiles.
     */
    public UserLevelInfo(long user_id, long income, int incomelevle, int incomebase, long incomediff, long consume,
                         long incomecur, int consumelevle, int consumebase, long consumediff, long lastUpdate,
                         long consumecur) {
        this.user_id = user_id;
        this.income = income;
        this.incomelevle = incomelevle;
        this.incomebase = incomebase;
        this.incomediff = incomediff;
        this.consume = consume;
        this.incomecur = incomecur;
        this.consumelevle = consumelevle;
        this.consumebase = consumebase;
        this.consumediff = consumediff;
        this.lastUpdate = lastUpdate;
        this.consumecur = consumecur;
    }

    /**
     * True while the info is less than two minutes old, so a cached copy may be served.
     */
    public boolean is2miuteUpdate() {
        // lastUpdate is compared in milliseconds with currentTimeMillis against 2*60*1000 = 120000
        // ms: data stamped 119999 ms ago counts as fresh, data stamped 120000 ms ago does not. A
        // lastUpdate of 0 is stale, and a lastUpdate in the future gives a negative difference and
        // counts as fresh.
        return System.currentTimeMillis() - lastUpdate < 2 * 60 * 1000;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getIncome() {
        return income;
    }

    public void setIncome(long income) {
        this.income = income;
    }

    public int getIncomelevle() {
        return incomelevle;
    }

    public void setIncomelevle(int incomelevle) {
        this.incomelevle = incomelevle;
    }

    public int getIncomebase() {
        return incomebase;
    }

    public void setIncomebase(int incomebase) {
        this.incomebase = incomebase;
    }

    public long getIncomediff() {
        return incomediff;
    }

    public void setIncomediff(long incomediff) {
        this.incomediff = incomediff;
    }

    public long getConsume() {
        return consume;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public long getIncomecur() {
        return incomecur;
    }

    public void setIncomecur(long incomecur) {
        this.incomecur = incomecur;
    }

    public int getConsumelevle() {
        return consumelevle;
    }

    public void setConsumelevle(int consumelevle) {
        this.consumelevle = consumelevle;
    }

    public int getConsumebase() {
        return consumebase;
    }

    public void setConsumebase(int consumebase) {
        this.consumebase = consumebase;
    }

    public long getConsumediff() {
        return consumediff;
    }

    public void setConsumediff(long consumediff) {
        this.consumediff = consumediff;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public long getConsumecur() {
        return consumecur;
    }

    public void setConsumecur(long consumecur) {
        this.consumecur = consumecur;
    }
}
