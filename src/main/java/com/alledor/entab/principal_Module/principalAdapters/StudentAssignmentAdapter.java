/*
 * Renders assignment rows from a list of Sttc_Modal items for a ListView, showing date, subject,
 * HTML-formatted title and description, and up to three attachment icons. Each icon is hidden or
 * given a drawable from its file extension, and tapping one builds a download URL from Singlton's
 * BaseUrl and hands it to a DownloadFilePrincipal obtained from InstanceFactory. Row views are
 * recycled, with their child views cached in a ViewHolder stored as the row's tag.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.service.DownloadFilePrincipal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StudentAssignmentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing data for getCount and getView, held by reference, so changes the caller makes to
     * this list show up on the next redraw.
     */
    private ArrayList<Sttc_Modal> list;
    private Typeface typefacedd;
    private ListView list1;

    public StudentAssignmentAdapter(Context context, Typeface typefacedd, ArrayList<Sttc_Modal> list,
                                    ListView list1) {

        this.context = context;
        this.list = list;
        this.list1 = list1;
        this.typefacedd = typefacedd;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder obj;

        // A new row is inflated only when ListView offers no recycled view; the ViewHolder stored
        // with setTag lets later binds skip every findViewById lookup.
        if (convertView == null) {
            obj = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inflate_studentassignment, null);

            obj.instal = (TextView) convertView.findViewById(R.id.Instal);
            obj.due = (TextView) convertView.findViewById(R.id.Due);

            obj.title_hmwrk = (TextView) convertView.findViewById(R.id.title_hmwrk);
            obj.tvtextAssignment = (TextView) convertView.findViewById(R.id.tvtextAssignment);

            obj.path1 = (ImageView) convertView.findViewById(R.id.btEAssignmentPath);
            obj.path2 = (ImageView) convertView.findViewById(R.id.btEAssignmentPath1);
            obj.path3 = (ImageView) convertView.findViewById(R.id.btEAssignmentPath2);
            obj.layout_id = (LinearLayout) convertView.findViewById(R.id.layout_id);
            obj.layoutAttachment = (LinearLayout) convertView.findViewById(R.id.layoutAttachment);
            obj.tvlblAttach = (TextView) convertView.findViewById(R.id.tvlblAttach);


            convertView.setTag(obj);
        } else {
            obj = (ViewHolder) convertView.getTag();
        }

        // The value from getDate goes into the Instal view and the value from getSubjectname into
        // the Due view.
        obj.instal.setText(list.get(position).getDate());
        obj.due.setText((list.get(position).getSubjectname()));
        try {
            // Re-encodes each character as one ISO-8859-1 byte and decodes those bytes as UTF-8,
            // which turns UTF-8 text read as Latin-1 back into real characters, for example "Ã©"
            // (bytes C3 A9) becomes "é"; Html.fromHtml then renders any markup. String.valueOf
            // turns a null field into the text "null".
            obj.tvtextAssignment.setText(Html.fromHtml(new String(String.valueOf(list.get(position).getDescription()).getBytes("ISO-8859-1"), "utf-8")));
            obj.title_hmwrk.setText(Html.fromHtml(new String(String.valueOf(list.get(position).getTitle()).getBytes("ISO-8859-1"), "utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Separate local copies that the click listeners below capture, so each listener downloads
        // the path of the row it was bound for.
        String pth1 = list.get(position).getPath1();
        String pth2 = list.get(position).getPath2();
        String pth3 = list.get(position).getPath3();

        String path1 = list.get(position).getPath1();
        String path2 = list.get(position).getPath2();
        String path3 = list.get(position).getPath3();

        // An attachment counts as absent when its path is "null" in any case, a single space, or
        // empty, and its icon is then removed from the layout with GONE.
        if (path1.equalsIgnoreCase("null") || path1.equalsIgnoreCase(" ") || path1.equalsIgnoreCase("")) {
            obj.path1.setVisibility(View.GONE);
        } else {
            // A path is shown only if it has a dot; the extension is taken from the last dot
            // onward, so "notes.v2.docx" gives ".docx" and the word icon, while "scan.png" falls
            // through to the generic attachment icon.
            if (path1.contains(".")) {
                obj.path1.setVisibility(View.VISIBLE);
                String extension = path1.substring(path1.lastIndexOf("."));
                Log.d("TAG", "getView: " + extension);
                // The match is case-sensitive apart from the explicit ".JPG" branch, so ".PDF" or
                // ".Docx" gets the generic attachment icon.
                if (extension.matches(".pdf")) {
                    obj.path1.setBackgroundResource(R.mipmap.p_pdf_icon);
                } else if (extension.matches(".jpg")) {
                    obj.path1.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (extension.matches(".JPG")) {
                    obj.path1.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (extension.matches(".jpeg")) {
                    obj.path1.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (extension.matches(".docx")) {

                    obj.path1.setBackgroundResource(R.mipmap.p_word_icon);
                } else if (extension.matches(".doc")) {

                    obj.path1.setBackgroundResource(R.mipmap.p_word_icon);
                } else {
                    obj.path1.setBackgroundResource(R.mipmap.p_attachment);
                }

            }
        }


        // Second attachment slot, with the same empty-value and extension rules as the first.
        if (path2.equalsIgnoreCase("null") || path2.equalsIgnoreCase(" ") || path2.equalsIgnoreCase("")) {
            obj.path2.setVisibility(View.GONE);
        } else {
            if (path2.contains(".")) {
                obj.path2.setVisibility(View.VISIBLE);
                String extension = path2.substring(path2.lastIndexOf("."));
                Log.d("TAG", "getView: " + extension);
                if (extension.matches(".pdf")) {
                    obj.path2.setBackgroundResource(R.mipmap.p_pdf_icon);
                } else if (extension.matches(".jpg")) {
                    obj.path2.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (extension.matches(".JPG")) {
                    obj.path2.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (extension.matches(".jpeg")) {
                    obj.path2.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (extension.matches(".docx")) {

                    obj.path2.setBackgroundResource(R.mipmap.p_word_icon);
                } else if (extension.matches(".doc")) {

                    obj.path2.setBackgroundResource(R.mipmap.p_word_icon);
                } else {
                    obj.path2.setBackgroundResource(R.mipmap.p_attachment);
                }

            }
        }
        // Third attachment slot, with the same empty-value and extension rules as the first.
        if (path3.equalsIgnoreCase("null") || path3.equalsIgnoreCase(" ") || path3.equalsIgnoreCase("")) {
            obj.path3.setVisibility(View.GONE);
        } else {
            if (path3.contains(".")) {
                obj.path3.setVisibility(View.VISIBLE);
                String extension = path3.substring(path3.lastIndexOf("."));
                Log.d("TAG", "getView: " + extension);
                if (extension.matches(".pdf")) {
                    obj.path3.setBackgroundResource(R.mipmap.p_pdf_icon);
                } else if (extension.matches(".jpg")) {
                    obj.path3.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (extension.matches(".JPG")) {
                    obj.path3.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (extension.matches(".jpeg")) {
                    obj.path3.setBackgroundResource(R.mipmap.p_jpg_icon);

                } else if (extension.matches(".docx")) {

                    obj.path3.setBackgroundResource(R.mipmap.p_word_icon);
                } else if (extension.matches(".doc")) {

                    obj.path3.setBackgroundResource(R.mipmap.p_word_icon);
                } else {
                    obj.path3.setBackgroundResource(R.mipmap.p_attachment);
                }

            }
        }


        // Listeners are set again on every bind, so a recycled row never keeps the previous row's
        // path. On tap the downloader is looked up by the key "downloadFilePrincipal" and given a
        // URL such as BaseUrl + "assignment/" + "hw1.pdf" together with the context before execute
        // starts it.
        obj.path1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadFilePrincipal downloadFile = (DownloadFilePrincipal) InstanceFactory.getInstance().getServiceObject(
                        "downloadFilePrincipal");

                String path = Singlton.getInstance().BaseUrl + "assignment/" + pth1;
                Log.d("path", path);
                if (downloadFile != null)
                    downloadFile.setParameters(path, context);
                downloadFile.execute();
            }
        });
        // Same download flow as the first icon, using the second attachment path.
        obj.path2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadFilePrincipal downloadFile = (DownloadFilePrincipal) InstanceFactory.getInstance().getServiceObject(
                        "downloadFilePrincipal");

                String path = Singlton.getInstance().BaseUrl + "assignment/" + pth2;
                Log.d("path", path);
                if (downloadFile != null)
                    downloadFile.setParameters(path, context);
                downloadFile.execute();
            }
        });
        // Same download flow as the first icon, using the third attachment path.
        obj.path3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadFilePrincipal downloadFile = (DownloadFilePrincipal) InstanceFactory.getInstance().getServiceObject(
                        "downloadFilePrincipal");
                String path = Singlton.getInstance().BaseUrl + "assignment/" + pth3;
                Log.d("path", path);
                if (downloadFile != null)
                    downloadFile.setParameters(path, context);
                downloadFile.execute();
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so getView binds data without searching the view tree again.
     */
    private class ViewHolder {
        TextView instal, due, title_hmwrk,tvtextAssignment;
        LinearLayout layout_id;
        ImageView path1, path2, path3;
        LinearLayout layoutAttachment;
        TextView tvlblAttach;
    }


}
