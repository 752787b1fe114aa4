// Stand-in for the Mapbox Maps SDK's style hook types (under the package the app imports), which no
// registry serves: the markers that app.mapbox.style's experimental hooks implement. The app calls no
// member of them.
package stylehooks

interface StyleHook

interface StyleManagerHook
