package views

// The list screens' views under the name the notifications screen gives them.
typealias BaseViews = app.list.ListFragmentViews
