/*
 * Declares one operation that downloads a URL into a named file and returns a Long.
 */
package com.syrabex.create.mvvm.util.download

interface Downloader {


    fun downloadFile(url: String?, fileName: String?): Long
}
