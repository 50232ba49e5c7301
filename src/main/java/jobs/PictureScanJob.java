package jobs;

import com.cynetor.focus.lite.compose.core.services.NewPictureService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that NewPictureService launches when new media arrive: the scan itself is
 * the service's picture handler's.
 */
public final class PictureScanJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final NewPictureService service;

    public PictureScanJob(NewPictureService service, Continuation<? super Unit> continuation) {
        this.service = service;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        service.pictureHandler.scan();
        return Unit.INSTANCE;
    }
}
