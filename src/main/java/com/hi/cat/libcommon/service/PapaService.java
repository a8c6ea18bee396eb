/*
 * A JobService that only logs the job id when a job starts or stops.
 */
package com.hi.cat.libcommon.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.orhanobut.logger.Logger;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PapaService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.d("开始后台任务......%d", params.getJobId());
        // Returning false tells the scheduler the job is already finished, with no work left
        // running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.d("停止后台任务......%d", params.getJobId());
        // Returning false asks the scheduler not to reschedule the stopped job.
        return false;
    }
}
