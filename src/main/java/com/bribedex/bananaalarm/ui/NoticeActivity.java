/*
 * Shows a scrollable list of notices and a banner ad below a toolbar with a back button. onCreate
 * reads three parallel string arrays (titles, bodies, dates), combines each index into a header
 * object that carries its body object, and appends them to the adapter that the RecyclerView
 * displays. The banner is requested with every device listed in test_devices registered as a test
 * device. A listener hides the banner on three specific load failures and shows it again after a
 * successful load. onDestroy drops the adapter and then detaches and destroys the banner.
 */
package com.bribedex.bananaalarm.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NoticeAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.notice.NoticeBodyData;
import com.bribedex.bananaalarm.model.notice.NoticeHeaderData;

import java.lang.ref.WeakReference;

public class NoticeActivity extends AppCompatActivity {

    public NoticeActivity activity;

    public AdView adView;

    public NoticeAdapter noticeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // The reference is read back at once, so the activity field holds this instance, which
        // serves as the context for the adapter and the layout manager.
        WeakReference<NoticeActivity> activityWeakReference = new WeakReference<>(this);
        activity = activityWeakReference.get();

        TextView titleTxt = findViewById(R.id.title_toolbar);
        titleTxt.setText(getString(R.string.text_notice_title));

        final ImageButton backBtn = findViewById(R.id.imgbtn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is attached while still empty; the loop below fills its notices list and
        // notifies it afterwards.
        noticeAdapter = new NoticeAdapter(activity);
        RecyclerView noticeRecycler = findViewById(R.id.recycler_notice);
        noticeRecycler.setAdapter(noticeAdapter);
        noticeRecycler.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));

        // 공지사항 제목
        String[] headerStringArray = getResources().getStringArray(R.array.notice_header);

        // 공지사항 본문
        String[] bodyStringArray = getResources().getStringArray(R.array.notice_body);

        // 공지사항 등록 일자
        String[] dateStringArray = getResources().getStringArray(R.array.notice_date);

        // The header array sets the count, and the date and body arrays are read with the same
        // index, so each needs at least as many entries as notice_header. For example, three
        // titles require dates and bodies at indexes 0 to 2, or an ArrayIndexOutOfBoundsException
        // is thrown here.
        for (int i = 0; i < headerStringArray.length; i++) {
            NoticeHeaderData headerData = new NoticeHeaderData();
            headerData.setTitle(headerStringArray[i]);
            headerData.setDate(dateStringArray[i]);

            NoticeBodyData bodyData = new NoticeBodyData();
            // The body keeps its index, which matches the position of its header in the adapter
            // list.
            bodyData.setPosition(i);
            bodyData.setContent(bodyStringArray[i]);

            headerData.setNoticeBodyData(bodyData);

            noticeAdapter.notices.add(headerData);
            // This runs once per added notice, and each call refreshes the whole list.
            noticeAdapter.notifyDataSetChanged();
        }

        final WeakReference<AdView> adViewWeakReference = new WeakReference<AdView>(findViewById(R.id.adView));
        adView = adViewWeakReference.get();

        AdRequest adRequest;

        AdRequest.Builder reqBuilder = new AdRequest.Builder();
        // Each string in test_devices is registered as a test device. An empty array builds a
        // plain request.
        String[] deviceArray = getResources().getStringArray(R.array.test_devices);
        for (String device : deviceArray) {
            reqBuilder.addTestDevice(device);
        }

        adRequest = reqBuilder.build();
        adView.loadAd(adRequest);

        final WeakReference<AdListener> adListenerWeakReference = new WeakReference<>(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {

                // Only the no-fill, internal-error and invalid-request codes hide the banner. Any
                // other code, such as a network error, leaves its visibility unchanged.
                switch (i) {

                    case AdRequest.ERROR_CODE_NO_FILL:
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    case AdRequest.ERROR_CODE_INVALID_REQUEST: {

                        adView.setVisibility(View.GONE);
                        break;
                    }
                }

                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {

                // This brings back a banner that an earlier failure set to GONE, so a later
                // successful load shows it again.
                if (adView.getVisibility() == View.GONE) {

                    adView.setVisibility(View.VISIBLE);
                }

                super.onAdLoaded();
            }
        });

        adView.setAdListener(adListenerWeakReference.get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (noticeAdapter != null) {

            noticeAdapter = null;
        }

        // The banner is removed from its parent view group before destroy() is called. The cast
        // requires the parent to be a ViewGroup.
        if (adView != null) {

            ((ViewGroup) adView.getParent()).removeView(adView);

            adView.destroy();
        }
    }
}
