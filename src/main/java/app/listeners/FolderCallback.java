package app.listeners;

import app.ui.folder.FolderBrowser;

/**
 * Receives the folder or file that the user picked in a FolderBrowser dialog.
 */
public interface FolderCallback extends FolderBrowser.OnFolderSelectedListener {
    /**
     * The interface's one abstract method, so a lambda cast to FolderCallback can stand for the
     * whole callback.
     */
    void onPathSelected(String path);
}
