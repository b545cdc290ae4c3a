/*
 * Runs top once and reads its output line by line until it finds the summary line that names both
 * User and System. It then writes the sum of those two percentages into the shared statistics
 * object and stops. statisticsInfo must be set before run.
 */
package com.zalveren.Statistics;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class CpuUsageReader implements Runnable {
	BaseStatisticsInfo statisticsInfo;
	@Override
	public void run() {
		Process	process	= null;
		BufferedReader reader = null;
		try {
			process	= Runtime.getRuntime().exec("top -n 1");
			
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String		tmp = null;
			while ((tmp = reader.readLine()) != null)  
			{  
				Log.i("chyInfo", "Result = " + tmp);
				if (tmp.trim().length() < 1) {
					continue;
				} else {  
					// The summary line holds both the user and the system CPU percentage
					if (tmp.contains("User") && tmp.contains("System"))	{
						
						// For "User 5%, System 3%, ..." the text before the first % gives "5" and
						// the text after it gives "3", so cpuUsage becomes 8; if no such line
						// appears, cpuUsage keeps its old value.
						String strCPUrate = tmp.split("%")[0];  
						String user = strCPUrate.split("User")[1].trim();
						String strCPUSys = tmp.split("%")[1];
						String sys = strCPUSys.split("System")[1].trim();

						statisticsInfo.cpuUsage = Integer.parseInt(user) + Integer.parseInt(sys);
						return;
					}
					
					
				}
			}			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (process != null) {
				process.destroy();
			}
		}
	}
}
