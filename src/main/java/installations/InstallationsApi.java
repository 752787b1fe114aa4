package installations;

import com.google.firebase.installations.g_2;

import rc.l_2;

public interface InstallationsApi {
    l_2<String> getId();

    /**
     * What forceRefresh changes is left to the implementation; both calls hand back an l_2.
     */
    l_2<g_2> getToken(boolean forceRefresh);
}
