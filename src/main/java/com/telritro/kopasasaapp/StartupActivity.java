package com.telritro.kopasasaapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telritro.kopasasaapp.adapter.StartupPagerAdapter;
import com.telritro.kopasasaapp.app.AppController;

/**
 * Intro pages shown at start; the button moves to the next page and, on the last, opens login.
 */
public class StartupActivity extends AppCompatActivity {
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        pager = findViewById(R.id.pager);
        pager.setAdapter(new StartupPagerAdapter(getSupportFragmentManager()));

        Button next = findViewById(R.id.next);
        next.setTypeface(AppController.getInstance().getFontAwesome());
        pager.addOnPageChangeListener(new StartupPageChangeListener(this, next));
        next.setOnClickListener(view -> nextPage());
    }

    private void nextPage() {
        int page = pager.getCurrentItem() + 1;
        if (page < pager.getAdapter().getCount()) {
            pager.setCurrentItem(page);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * One intro page: a title and a short text, numbered from 1.
     */
    public static class PageFragment extends Fragment {
        private static final String ARG_PAGE = "page";

        public static PageFragment newInstance(int page) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, page);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_startup, container, false);
            int index = getArguments().getInt(ARG_PAGE) - 1;
            ((TextView) view.findViewById(R.id.page_title))
                    .setText(getResources().getStringArray(R.array.startup_titles)[index]);
            ((TextView) view.findViewById(R.id.page_text))
                    .setText(getResources().getStringArray(R.array.startup_texts)[index]);
            return view;
        }
    }
}
