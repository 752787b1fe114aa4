/*
 * Builds the view models the map provider draws for one render pass. run reads the projection and
 * current floor, queries locations inside the visible extent, optionally narrows them to the
 * host's selection, drops those without geometry and clusters the rest when zoomed out. Each
 * remaining location becomes a view model from its display rule plus any derived wall or extrusion
 * geometry, followed by a building outline area and derived floor plans for buildings in view. The
 * task writes into the shared RenderState, clearing and refilling its visible location list each
 * pass, and notifies the ready listener once the models are handed over.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPIMapProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a helper class which handles all of the location fetching and clustering.
 */
final class LocationRenderTask implements Runnable
{
    static final String logTag = "j4";

    /**
     * Looked up once when the task is built; run adds the outline area only when this rule is set
     * and its icon is visible at the current zoom.
     */
    MPDisplayRule buildingOutlineRule;
    /**
     * Floor plan overlays are added in run only when this rule was found at construction.
     */
    MPDisplayRule floorplanRule;
    private final MPMapRendererConfig rendererConfig;
    private final MPReadyListener readyListener;
    private final MapControlHost hostControl;
    /**
     * Weak, so the provider can be collected mid-pass; run then skips every location, though
     * outline and floor plans still use the rules cached above.
     */
    private WeakReference<DisplayRuleProvider> displayRuleProviderRef;

    /**
     * Shared with other passes: its visible location list is rebuilt here and its cluster cache is
     * reused by each new clusterer.
     */
    private final RenderState renderState;

    LocationRenderTask()
    {
        rendererConfig = null;
        renderState = null;
        readyListener = null;
        hostControl = null;
        if (displayRuleProviderRef != null && displayRuleProviderRef.get() != null)
        {
            displayRuleProviderRef.get().setMainDisplayRule(
                    new WeakReference<>(displayRuleProviderRef.get().getMainDisplayRule()));
            buildingOutlineRule = displayRuleProviderRef.get().getDisplayRule(MPSolutionDisplayRule.BUILDING_OUTLINE);
        }
    }

    /**
     * Creates a task wrapper around the logic of fetching and passing the data to the view modelization layer.
     *
     * @param rendererConfig     current renderer configuration
     * @param renderState        state holder of all things supposed to be visible
     * @param readyListener      listener to notify when done
     * @param hostControl        a parent context, which holds a parent controller business logic layer
     */
    LocationRenderTask(MPMapRendererConfig rendererConfig,
                       RenderState renderState,
                       MPReadyListener readyListener,
                       MapControlHost hostControl, WeakReference<DisplayRuleProvider> displayRuleProviderRef)
    {
        this.rendererConfig = rendererConfig;
        this.renderState = renderState;
        this.readyListener = readyListener;
        this.hostControl = hostControl;
        this.displayRuleProviderRef = displayRuleProviderRef;

        // If the provider is already gone, both cached rules stay null and run later skips the
        // outline and floor plan steps.
        if (displayRuleProviderRef.get() != null)
        {
            this.buildingOutlineRule = this.displayRuleProviderRef.get().getDisplayRule(MPSolutionDisplayRule.BUILDING_OUTLINE);
            this.floorplanRule = this.displayRuleProviderRef.get().getDisplayRule("FLOORPLAN");
        }
    }

    @Override
    public void run()
    {
        // Re-checked before the hand-off below, because termination can begin while the pass is
        // running.
        if (!QuadaRix.getCore().isTerminating() && QuadaRix.isInitialized())
        {
            MPIProjection projection = rendererConfig.getProjection();
            // run requires the host to be a MapControl.RenderHandler; every access below goes
            // through this cast.
            float        devicePixelRatio = ((MapControl.RenderHandler) hostControl).getController().getScreenInfo().getPixelRatio();
            float        zoom             = projection.getZoom();
            float        maxZoom          = projection.getMaxZoom();
            // The extent of the visible region bounds the location query, so off-screen locations
            // never enter the pass.
            MPMapExtend mapExtend        = new MPMapExtend(projection.getVisibleRegion().latLngBounds);

            int currentFloor = ((MapControl.RenderHandler) hostControl).getController().getCurrentFloor();

            DerivedGeometryStore derivedWallStore = QuadaRix.getCore().getDerivedWalls();
            DerivedGeometryStore derivedExtrusionStore = QuadaRix.getCore().getDerivedExtrusions();

            LocationQueryService locationService = QuadaRix.getCore().getLocationService();
            if (locationService == null)
            {
                // Returning here skips the ready listener as well.
                return;
            }

            // Filter model by selection
            final List<MPLocation> mpLocations;
            if (((MapControl.RenderHandler) hostControl).getSelection().isEmpty())
            {
                mpLocations = locationService.getLocations(mapExtend, currentFloor, true);
            }
            else
            {
                List<MPLocation> selection = ((MapControl.RenderHandler) hostControl).getSelection();
                // With a selection, the full extent is still queried and then intersected: 10
                // locations in view and a selection of 3 of them plus 1 off-screen leaves 3.
                mpLocations = locationService.getLocations(mapExtend, currentFloor, true);
                // Modifies the list returned by the service in place, using equals to match
                // entries.
                mpLocations.retainAll(selection);
            }

            if (!mpLocations.isEmpty())
            {
                LocationDataStore.getInstance().registerLocations(mpLocations);
            }

            // Capacity comes from the previous pass's visible count, taken before the clear on the
            // next line.
            ArrayList viewModels = new ArrayList<>(renderState.visibleLocations.size());

            renderState.visibleLocations.clear();
            // In render-all debug mode the geometry filter and clustering are skipped, and the
            // loop below renders every location.
            if (!MPDebugLog.isRenderAll())
            {
                // Locations without geometry are collected first and removed after the loop, since
                // removing while iterating the same list would throw.
                ArrayList<MPLocation> removes = new ArrayList<>();
                for (MPLocation location : mpLocations)
                {
                    // Resets the flag the loop below checks, so a value left from an earlier pass
                    // cannot hide the location.
                    location.clustered = false;

                    if(!location.hasGeometry())
                    {
                        removes.add(location);
                    }
                }

                mpLocations.removeAll(removes);

                // At max zoom nothing is clustered. The cluster view models are added, and the
                // loop below renders a clustered location only when it is the selected one.
                if(rendererConfig.isClusteringEnabled() && zoom < maxZoom)
                {
                    // A fresh clusterer each pass, sharing the render state's cluster cache and
                    // the current projection.
                    LocationClusterer locationClusterer = new LocationClusterer(((MapControl.RenderHandler) hostControl).getController(), renderState.clusterCache, rendererConfig.getProjection());
                    viewModels.addAll(locationClusterer.cluster(mpLocations));
                }
            }

            for (MPLocation mpLocation : mpLocations)
            {
                // Skips the location when the display rule provider has been collected.
                if(displayRuleProviderRef.get() == null )
                    continue;

                MPDisplayRule displayRule = displayRuleProviderRef.get().getLocationDisplayRule(mpLocation);
                // Sized for the two derived geometries that can be attached: wall and extrusion.
                ArrayList<MPDerivedGeometry> derivedGeometries = new ArrayList<>(2);

                // Needs the store, an explicit TRUE flag (null counts as off) and an entry for
                // this location id.
                if (derivedWallStore != null && Boolean.TRUE.equals(rendererConfig.useDerivedWalls) && derivedWallStore.contains(mpLocation.getLocationId()))
                {
                   derivedGeometries.add(derivedWallStore.get(mpLocation.getLocationId()));
                }

                if ( derivedExtrusionStore != null && Boolean.TRUE.equals(rendererConfig.useDerivedExtrusions) && derivedExtrusionStore.contains(mpLocation.getLocationId()))
                {
                   derivedGeometries.add(derivedExtrusionStore.get(mpLocation.getLocationId()));
                }

                if(MPDebugLog.isRenderAll())
                {
                    // Debug rendering records every location as visible and passes an extra true
                    // flag to the view model.
                    renderState.visibleLocations.add(mpLocation);
                    // Just render it to debug render problems
                    viewModels.add(new MPLocationViewModel(mpLocation, displayRule, "MIGeojson", zoom, devicePixelRatio, true, derivedGeometries, true));
                    continue;
                }

                try
                {
                    // Compared by reference; the selected location is rendered whenever it has a
                    // rule, regardless of clustering or zoom visibility.
                    if (displayRule != null && mpLocation == ((MapControl.RenderHandler) hostControl).getController().getSelectedLocation())
                    {
                        // Always render the selected location
                        renderState.visibleLocations.add(mpLocation);
                        viewModels.add(new MPLocationViewModel(mpLocation, displayRule, "MIGeojson", zoom, devicePixelRatio, true, derivedGeometries));
                    } else if (!mpLocation.clustered && displayRule != null && displayRule.isVisible() &&
                            (displayRule.isPolygonVisibleAt(zoom) ||
                            displayRule.isIconVisibleAt(zoom) ||
                            displayRule.isLabelVisibleAt(zoom) ||
                            displayRule.isModel2DVisibleAt(zoom) ||
                            displayRule.isWallVisibleAt(zoom) ||
                            displayRule.isExtrusionVisibleAt(zoom)))
                    {
                        // Has icon - mark as visible for labels
                        if(displayRule.isIconVisibleAt(zoom))
                        {
                            // Only icon-visible locations are recorded as visible, so a location
                            // drawn only as a polygon or label is rendered but not recorded.
                            renderState.visibleLocations.add(mpLocation);
                        }

                        viewModels.add(new MPLocationViewModel(mpLocation, displayRule, "MIGeojson", zoom, devicePixelRatio, false, derivedGeometries));
                    }
                }
                catch (NullPointerException ex)
                {
                    // A null dereference while building one location is logged and the loop moves
                    // to the next location.
                    MPDebugLog.LogE(logTag, "Error rendering location: " + ex.getMessage());
                    if(MPDebugLog.isDeveloperMode())
                    {
                        // In developer mode the exception escapes run, so no view models are
                        // handed over and the ready listener is not called.
                        throw ex;
                    }
                }
            }

            // Add the building outline area
            if (((MapControl.RenderHandler) hostControl).getController().getCurrentBuilding() != null && ((MapControl.RenderHandler) hostControl).getController().getCurrentBuilding().outline != null)
            {
                // The outline is drawn only when the current building has a floor at the current
                // floor index.
                MPFloor floor = ((MapControl.RenderHandler) hostControl).getController().getCurrentBuilding().getFloorByIndex(((MapControl.RenderHandler) hostControl).getController().getCurrentFloor());
                if(floor != null && buildingOutlineRule != null && buildingOutlineRule.isIconVisibleAt(zoom)) {
                    viewModels.add(
                            new AreaViewModel(
                                    ((MapControl.RenderHandler) hostControl).getController().getCurrentBuilding().outline,
                                            buildingOutlineRule,
                                            "MIGeojson",
                                            zoom,
                                            "area",
                                            floor
                                    )
                            );
                }
            }

            // Floor plan overlays need the flag to be exactly TRUE as well as the floorplan rule
            // cached at construction.
            if (Boolean.TRUE.equals(rendererConfig.useDerivedFloorPlans) && this.floorplanRule != null)
            {
                // Add the floor plan overlays if active
                DerivedGeometryStore derivedFloorplanStore = QuadaRix.getCore().getDerivedFloorplans();
                MPBuildingCollection buildingCollection = QuadaRix.getBuildings();

                if(derivedFloorplanStore != null && buildingCollection != null)
                {
                    // Covers every building inside the visible bounds, not only the current
                    // building, each at the same floor index as the current floor.
                    for (MPBuilding building : buildingCollection.getBuildingsInBounds(projection.getVisibleRegion().latLngBounds))
                    {
                        final MPFloor floor = building.getFloorByIndex(((MapControl.RenderHandler) hostControl).getController().getCurrentFloor());
                        if(floor != null && derivedFloorplanStore.contains(floor.getFloorId()))
                        {
                            // The floor is tied to the building's venue before it is wrapped with
                            // its stored derived floor plan geometry.
                            MPFloorPlanViewModel floorPlanViewModel = new MPFloorPlanViewModel(floor.forVenue(building.getVenueId()), this.floorplanRule, "MIGeojson", "floorPlan", derivedFloorplanStore.get(floor.getFloorId()));
                            viewModels.add(floorPlanViewModel);
                        }
                    }
                }
            }

            MPIMapProvider mapProvider = ((MapControl.RenderHandler) hostControl).mapControl.getMapProvider();
            if(mapProvider != null)
            {
                // Last check before hand-off; returning here drops this pass's view models and
                // skips the ready listener.
                if(QuadaRix.getCore().isTerminating() || !QuadaRix.isInitialized())
                {
                    return;
                }
                // Hands over the whole list built above (locations, clusters, outline, floor
                // plans) together with the renderer config.
                mapProvider.setViewModels(viewModels, rendererConfig);
            }
            
            // Let the ready listener know we're done.
            readyListener.onResult();
        }
    }
}
