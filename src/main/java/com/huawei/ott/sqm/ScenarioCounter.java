/*
 * Keeps one process-wide list of Scenario records and builds per-key statistics from it. Static
 * methods add, clear, check and search the list, each holding the list's own lock. getCounter
 * folds every scenario with one key into a single counter, while getCountersByOuterKey makes one
 * counter per key that passes Scenario.isOuterKey. Each counter accumulates counts, a duration
 * list, an integer average and a delay histogram through countScenario and then countHistogram.
 * Only this class creates counters, through its private constructor.
 */
package com.huawei.ott.sqm;

import android.text.TextUtils;

import com.huawei.ott.sqm.bean.Scenario;
import com.huawei.ott.sqm.utils.CommonUtils;
import com.huawei.ott.sqm.utils.OTTSQMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScenarioCounter {
    private static final String logTag = "ScenarioCounter";

    /**
     * Shared by all threads; every read and write below synchronizes on this list.
     */
    private static List<Scenario> scenarios = new ArrayList<Scenario>();

    private ScenarioCounter() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getAverageDuration() {
        return averageDuration;
    }

    public String getDurationList() {
        return durationList;
    }

    public String getDelayHistogram() {
        return delayHistogram;
    }

    private int totalCount;
    private int successCount;
    private int failCount;
    private int averageDuration;
    /**
     * Comma-separated durations in insertion order; null until the first scenario is counted.
     */
    private String durationList;
    private int totalDuration;
    /**
     * Comma-separated bucket flags, one per interval plus one overflow bucket; null until the
     * first scenario.
     */
    private String delayHistogram;

    public static void removeAllScenarios() {
        synchronized (scenarios) {
            scenarios.clear();
            OTTSQMLog.debug(logTag, "[removeAllScenario] size=" + scenarios.size());
        }
    }

    public static void addScenario(Scenario scenario) {
        synchronized (scenarios) {
            scenarios.add(scenario);
            OTTSQMLog.debug(logTag, "[addScenario] size=" + scenarios.size());
        }
    }

    /**
     * Scans the whole list, so it returns the last match in insertion order, or null when none
     * matches; key must be non-null.
     */
    public static Scenario getLastScenario(String key) {
        synchronized (scenarios) {
            Scenario scenario = null;

            OTTSQMLog.debug(logTag, "[getLastScenario] size=" + scenarios.size());

            for (Scenario sce : scenarios) {
                if (key.equals(sce.getKey())) {
                    scenario = sce;
                }
            }

            return scenario;
        }
    }

    /**
     * With no matching key the counter has zero counts and null durationList and delayHistogram.
     */
    public static ScenarioCounter getCounter(String key, int[] intervals) {
        ScenarioCounter counter = new ScenarioCounter();

        synchronized (scenarios) {
            OTTSQMLog.debug(logTag, "[getSQMUICounter] size=" + scenarios.size());

            for (Scenario scenario : scenarios) {
                if (key.equals(scenario.getKey())) {
                    counter.countScenario(scenario, intervals);
                }
            }

            return counter;
        }
    }

    public static boolean containsScenario(String key) {
        synchronized (scenarios) {
            OTTSQMLog.debug(logTag, "[isContains] size=" + scenarios.size());

            for (Scenario scenario : scenarios) {
                if (key.equals(scenario.getKey())) {
                    return true;
                }
            }

            return false;
        }
    }

    public static Map<String, ScenarioCounter> getCountersByOuterKey(int[] intervals) {
        Map<String, ScenarioCounter> counters = new HashMap<String, ScenarioCounter>();

        synchronized (scenarios) {
            OTTSQMLog.debug(logTag, "[getSQMUICountersByOuterKey] size=" + scenarios.size());

            for (Scenario scenario : scenarios) {
                String key = scenario.getKey();
                if (Scenario.isOuterKey(key)) {
                    // Scenarios that share a key are counted into one counter, in list order.
                    if (counters.containsKey(key)) {
                        ScenarioCounter counter = counters.get(key);
                        counter.countScenario(scenario, intervals);
                    } else {
                        ScenarioCounter counter = new ScenarioCounter();
                        counter.countScenario(scenario, intervals);
                        counters.put(key, counter);
                    }
                }
            }
        }

        return counters;
    }

    private void countScenario(Scenario scenario, int[] intervals) {
        if (scenario == null) {
            return;
        }

        this.totalCount++;
        if (scenario.isSuccess()) {
            this.successCount++;
        } else {
            this.failCount++;
        }

        OTTSQMLog.debug(logTag, "[count] scenarioStr=" + scenario.toString());

        // Duration is end time minus start time, narrowed to int. For example, 120 and 85 give the
        // list "120,85", a total of 205 and an average of 205 / 2 = 102.
        long consumeTimeLong = scenario.getEndTime() - scenario.getStartTime();
        int consumeTime = (int) consumeTimeLong;

        if (TextUtils.isEmpty(this.durationList)) {
            this.durationList = String.valueOf(consumeTime);
        } else {
            this.durationList += "," + consumeTime;
        }

        this.totalDuration += consumeTime;
        // totalCount has just been incremented, so it is at least 1 here.
        this.averageDuration = this.totalDuration / this.totalCount;

        countHistogram(consumeTime, intervals);
    }

    // count histogram
    // intervals is sorted
    private void countHistogram(int consumeTime, int[] intervals) {
        String histogramAddStr = "";
        // intervals must be sorted ascending and non-empty. Bucket i takes values above
        // intervals[i-1] and up to intervals[i], and bucket 0 takes everything up to intervals[0],
        // including negatives. With {100, 500, 1000}, 300 gives "0,1,0,0" and 1500 gives
        // "0,0,0,1".
        for (int i = 0, len = intervals.length; i < len; i++) {
            if (i == 0) {
                if (consumeTime <= intervals[i]) {
                    histogramAddStr += "1,";
                } else {
                    histogramAddStr += "0,";
                }
            } else if (intervals[i - 1] < consumeTime && consumeTime <= intervals[i]) {
                histogramAddStr += "1,";
            } else {
                histogramAddStr += "0,";
            }
        }

        if (consumeTime > intervals[intervals.length - 1]) {
            histogramAddStr += "1";
        } else {
            histogramAddStr += "0";
        }

        if (delayHistogram == null) {
            delayHistogram = histogramAddStr;
        } else {
            // The new single-sample flags are passed to CommonUtils.statisticHistogram along with
            // the stored string, and the result replaces the stored string.
            delayHistogram = CommonUtils.statisticHistogram(delayHistogram, histogramAddStr);
        }

        OTTSQMLog.debug(logTag, "[countHistogram] delayHistogram=" + this.delayHistogram);
    }
}
