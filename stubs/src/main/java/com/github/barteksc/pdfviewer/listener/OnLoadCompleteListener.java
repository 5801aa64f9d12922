// Stand-in for the PDF viewer library's OnLoadCompleteListener: told, on the UI thread, how many pages were loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
