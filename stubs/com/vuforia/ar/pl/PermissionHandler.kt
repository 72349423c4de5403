// Stand-in for a class of the Vuforia AR engine, which no package registry serves: only the type
// that kotlin/io/path/ExternalSyntheticApiModelOutline0.kt names, a plain framework Fragment.
package com.vuforia.ar.pl

class PermissionHandler {

    @Suppress("DEPRECATION")
    class PermissionsRequestFragment : android.app.Fragment()
}
