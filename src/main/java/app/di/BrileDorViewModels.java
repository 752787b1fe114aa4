/*
 * Supplies the instances behind the keys in BrileDorViewModelKeys. One view model is bound from
 * the graph's own binding of its class; the other is built by hand from the core dependencies and
 * the application context.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.briledor.export.ExportBrileDorViewModel;
import com.dravono.apps.feature.briledor.exhibitor.ExhibitorVisitsViewModel;
import com.dravono.apps.core.ui.base.CoreDependencies;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * My visits' and the meetings' view models, for ViewModelComponent.
 */
@Module
public abstract class BrileDorViewModels {
    // Its constructor carries no @Inject, so it is built here.
    @Binds
    @IntoMap
    @ClassKey(ExhibitorVisitsViewModel.class)
    @HiltViewModelMap
    abstract ViewModel exhibitorVisitsViewModel(ExhibitorVisitsViewModel viewModel);

    /**
     * Provides is used here instead of Binds, so the graph needs no binding of its own for
     * ExportBrileDorViewModel; a new one is constructed each time Hilt creates this view model.
     */
    @Provides
    @IntoMap
    @ClassKey(ExportBrileDorViewModel.class)
    @HiltViewModelMap
    static ViewModel exportBrileDorViewModel(CoreDependencies baseDependencies, @ApplicationContext Context context) {
        return new ExportBrileDorViewModel(baseDependencies, context);
    }
}
