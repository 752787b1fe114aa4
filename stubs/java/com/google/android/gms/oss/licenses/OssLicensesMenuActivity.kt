package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for Google Play services' open-source licences page (play-services-oss-licenses, which
 * no registry here serves). Its Gradle plugin ships the licences as the raw resource
 * third_party_license_metadata ("offset:length name" a line); this lists the names that the app
 * ships, none when it ships no such file.
 */
class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = resources.getIdentifier("third_party_license_metadata", "raw", packageName)
        val names = if (id == 0) emptyList() else resources.openRawResource(id).bufferedReader().readLines()
            .mapNotNull { line -> line.substringAfter(' ', "").takeIf { it.isNotBlank() } }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@OssLicensesMenuActivity, android.R.layout.simple_list_item_1, names)
        })
    }
}
