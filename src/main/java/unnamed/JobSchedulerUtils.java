/*
 * Static helpers that obtain the system JobScheduler and read its pending jobs without letting
 * failures escape.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import java.util.List;

public abstract class JobSchedulerUtils {
   public static final String TAG = Logger2.tagWithPrefix("SystemJobScheduler");

   public static final JobScheduler getJobScheduler(Context context) {
      Object systemService = context.getSystemService("jobscheduler");
      JobScheduler scheduler = (JobScheduler) systemService;
      // On API 34 and later, the returned scheduler is whatever JobSchedulerApi34.namespaced gives
      // for the system one.
      if (Build.VERSION.SDK_INT >= 34) {
         JobScheduler namespaced = JobSchedulerApi34.namespaced(scheduler);
         scheduler = namespaced;
      }

      return scheduler;
   }

   public static final List getAllPendingJobsSafe(JobScheduler scheduler) {
      // Any Throwable is logged and turned into null, so callers must check for null before using
      // the list.
      try {
         List<JobInfo> allPendingJobs = scheduler.getAllPendingJobs();
         return allPendingJobs;
      } catch (Throwable e) {
         Logger2.get().error(TAG, "getAllPendingJobs() is not reliable on this device.", e);
         return null;
      }
   }
}
