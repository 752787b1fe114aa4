package app.briledor.export;

/**
 * BaseMviFragment casts the fragment component to this type, so the component must implement it.
 */
public interface ExportBrileDorFragmentInjector {
	void injectExportBrileDorFragment(ExportBrileDorFragment fragment);
}
