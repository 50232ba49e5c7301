package jobs;

import android.app.job.JobScheduler;
import android.app.job.JobService;

import com.cynetor.focus.lite.compose.core.services.NewPictureService;

import pictures.PictureHandler;

/**
 * Base of NewPictureService: hands it its job scheduler, its own job and the picture handler
 * before the system can start a job.
 */
public abstract class BaseJobService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        NewPictureService service = (NewPictureService) this;
        service.jobScheduler = getSystemService(JobScheduler.class);
        service.newMediaJobInfo = NewPictureService.newMediaJobInfo(this);
        service.pictureHandler = new PictureHandler();
    }
}
