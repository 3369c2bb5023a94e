package com.syrabex.createtv.views

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the TV app's screens.
 */
abstract class BaseActivity : AppCompatActivity()
