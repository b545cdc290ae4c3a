/*
 * Holds the latest CPU usage figure; volatile so a value written by the reader thread is seen by
 * other threads.
 */
package com.zalveren.Statistics;

public class BaseStatisticsInfo {
	volatile float	cpuUsage;
}
