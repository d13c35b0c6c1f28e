/*
 * Shows the photo paths passed in, each as a thumbnail and a file name, and lets the caller allow
 * rows to be deleted. The adapter works directly on the same list that the confirm button returns,
 * so the caller receives the list with any deletions made here. Leaving by back returns no list.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos of a batch (extra strings), one a row; with uploadType 1 a row can be deleted.
 * 确定 hands the photos kept back (result 20010, photoListPath).
 */
public class CheckParticpantImageListActivity extends Activity {

    /**
     * Sent back as the result code itself, not as RESULT_OK, so callers must test resultCode for
     * this value.
     */
    public static final int RESULT_PHOTOS = 20010;

    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_image_list);
        // A missing extra becomes an empty list, so neither the adapter nor the returned extra is
        // ever null.
        photos = getIntent().getStringArrayListExtra("strings");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Only uploadType 1 shows the delete control; 0 or a missing extra hides it.
        final boolean deletable = getIntent().getIntExtra("uploadType", 0) == 1;
        ListView list = findViewById(R.id.lv_images);
        // ArrayAdapter keeps a reference to photos, so remove() edits the very list that confirm
        // hands back.
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.item_check_image, photos) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so each bind resets the image, the name and the delete
                // visibility to avoid showing a reused row's old state.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_check_image, parent, false);
                File photo = new File(getItem(position));
                Glide.with(CheckParticpantImageListActivity.this).load(photo).into((ImageView) row.findViewById(R.id.iv_image));
                ((TextView) row.findViewById(R.id.tv_name)).setText(photo.getName());
                View delete = row.findViewById(R.id.tv_delete);
                delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
                // The listener is replaced on every bind and captures the row's current position.
                // remove() notifies the list, which then rebinds the rows with their shifted
                // positions.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by value; with duplicate paths the first equal entry is removed,
                        // and it is the same path either way.
                        remove(getItem(position));
                    }
                });
                return row;
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back sets no result, so the caller gets RESULT_CANCELED and no list.
                finish();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the list as edited here, even if no row was removed.
                setResult(RESULT_PHOTOS, new Intent().putStringArrayListExtra("photoListPath", photos));
                finish();
            }
        });
    }
}
