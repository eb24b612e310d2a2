/*
 * Callbacks for tool operations keyed by an int tool id, each taking one Uri or a list of Uris
 * plus a target string or an activity class; addTask also has a form that accepts a ready Task.
 */
package com.priratra.converter.listener;

import android.net.Uri;

import com.priratra.converter.data.bean.Task;

import java.util.List;

public interface ToolsListener {
    void converter(int id, List<? extends Uri> uris, Class<?> activity);

    void pdfPageChange(int id, Uri uri, String target);

    void pdf2doc(int id, List<? extends Uri> uris, String target);

    void doc2pdf(int id, List<? extends Uri> uris, String target);

    void togglePdfLock(int id, Uri uri, String target);

    void addTask(final int toolId, final List<? extends Uri> fileUris, final String resultUrl);

    void addTask(final Task task);
}
