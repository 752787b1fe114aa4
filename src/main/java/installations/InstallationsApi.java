package installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationsApi {
    Task<String> getId();

    /**
     * What forceRefresh changes is left to the implementation; both calls hand back a Task.
     */
    Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
