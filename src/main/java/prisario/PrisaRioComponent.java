package prisario;

import com.dravono.apps.feature.scan.offline.list.PrisaRioListFragment;

public interface PrisaRioComponent {

    /**
     * HiltPrisaRioFragmentBase casts c1() to this type; a mismatch throws ClassCastException.
     */
    void inject(PrisaRioListFragment prisaRioListFragment);
}
