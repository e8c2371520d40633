/*
 * Runs automatic sync as a JobScheduler job. On Android O and later, scheduleJob replaces the
 * app's scheduled jobs with one that needs an unmetered network and a battery that is not low,
 * unless a job is already running. onStartJob loads the default target and, if there is one,
 * starts a worker thread that runs the transfer. The worker then reports the job finished and
 * clears runningJob. A static one-permit semaphore guards runningJob across scheduleJob,
 * onStartJob and the end of the worker. onStopJob only sets SyncService's cancel flag.
 */
package com.evvelio.mobilesync.classes;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.evvelio.mobilesync.utils.AutoSync;
import com.evvelio.mobilesync.utils.DefaultTargetParams;
import com.evvelio.mobilesync.utils.NSDServiceBrowser;
import com.evvelio.mobilesync.utils.SyncService;
import com.evvelio.mobilesync.utils.TargetInfo;

import java.util.concurrent.Semaphore;

public class AutoSyncJobService extends JobService
{
    /**
     * A one-permit semaphore used as a lock. It is static, so every service instance and the
     * static scheduleJob share it.
     */
    private static Semaphore jobSchedulingAccess = new Semaphore(1);
    private static boolean runningJob = false;
    public static final int autoSyncJobId = 1;
    public static final String defaultServiceParam = "defaultService";
    public static final String TAG = "MS-AutoSyncJobService";

    @Override
    public boolean onStartJob(JobParameters jobParams)
    {
        boolean syncStarted = false;
        jobSchedulingAccess.acquireUninterruptibly();

        try {
            Context context = getApplicationContext();
            NSDServiceBrowser nsdServiceBrowser = NSDServiceBrowser.getInstance();

            TargetInfo defaultTarget = DefaultTargetParams.LoadDefaultTargetIntoTargetInfo(context, nsdServiceBrowser );
            // With no default target, false is returned, the system treats the job as done, and no
            // thread starts.
            if (defaultTarget != null) {
                // do this asyncronously to keep this method responsive
                asyncDoAutoSync(context, defaultTarget, jobParams);
                // Returning true tells the system the job is still running until jobFinished is
                // called.
                syncStarted = true; // job continues here until job stops
                // Set while the permit is held. The worker clears the flag only after taking the
                // same permit, so even a worker that ends at once cannot clear it before this line
                // sets it.
                runningJob = true;
            }
        }
        catch(Exception e)
        {
            // log it and return false
            e.printStackTrace();
        }


        // The permit is released whether or not an exception was caught above.
        jobSchedulingAccess.release();
        return syncStarted;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        // Sets SyncService's cancel flag. Returning false asks the system not to retry this job.
        SyncService.setCancel(true);
        return false; // do not reschedule this job
    }

    public static boolean scheduleJob(Context context) {
        boolean scheduled = false;

        // Below Android O nothing is scheduled and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            jobSchedulingAccess.acquireUninterruptibly();

            // Skipping while a job runs keeps cancelAll below from stopping the job in progress.
            if (!runningJob) {
                ComponentName jobService = new ComponentName(context, AutoSyncJobService.class);
                JobInfo jobInfo = new JobInfo.Builder(autoSyncJobId, jobService)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                        .setRequiresBatteryNotLow(true)  // do not want job to consume ALL of the battery
                        .build();

                JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // cancelAll removes every job this app has scheduled, not only autoSyncJobId, so
                // at most this one job remains.
                jobScheduler.cancelAll(); // clean any existing jobs up
                jobScheduler.schedule(jobInfo);
                scheduled = true;
            }

            jobSchedulingAccess.release();
        }
        // True means schedule() was called; its result code is not checked.
        return scheduled;
    }

    public static void CancelJobs(Context context)
    {
        // Does not touch runningJob or the semaphore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancelAll(); // clean any existing jobs up
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // private methods
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Do autosync asyncronously, so that the JobService is still responsive to stop requests
    // at any time.
    private void asyncDoAutoSync(Context context, TargetInfo defaultTarget, JobParameters jobParam)
    {
        // Exceptions from the transfer are caught, so jobFinished and the flag reset still run
        // afterwards.
        Thread autoSyncThread = new Thread(new Runnable() {
            public void run() {
                try {
                    AutoSync.doTransferWhileAppInBackgroundOrClosed(context, defaultTarget, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // signal that the job is finished, without rescheduling
                jobFinished(jobParam, false);
                // runningJob is cleared under the permit after jobFinished, which allows
                // scheduleJob to schedule again.
                jobSchedulingAccess.acquireUninterruptibly();
                runningJob = false;
                jobSchedulingAccess.release();
            }
        });

        autoSyncThread.start();
    }

    public void JobStarted() {
    }
}
