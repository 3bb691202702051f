// Stand-in for the survey SDK's offer filters (not on any registry): it loads the categories
// (FetchCategoriesTask with FiltersCategoryCallback), marks the chosen one, and returns the tapped
// category's id as "category".
package com.adscendmedia.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.adscendmedia.sdk.rest.model.Category;

import java.util.ArrayList;
import java.util.List;

import app.rewarded.FiltersCategoryCallback;
import obroro.sdk.request.FetchCategoriesTask;
import obroro.sdk.request.ObroroClient;

public class FiltersActivity extends AppCompatActivity {
    /** Log tag. */
    public final String logTag = "FiltersActivity";
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(list);
        Category chosen = new Category();
        chosen.id = getIntent().getStringExtra("category");
        new Thread(new FetchCategoriesTask(ObroroClient.getInstance(), new Handler(Looper.getMainLooper()),
                new FiltersCategoryCallback(this, chosen))).start();
    }

    /** Shows the categories with the chosen one marked; a tap returns that category. */
    public void showCategories(final List categories, Category chosen) {
        List<String> names = new ArrayList<>();
        for (Object category : categories) {
            names.add(((Category) category).name);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < categories.size(); i++) {
            list.setItemChecked(i, ((Category) categories.get(i)).id.equals(chosen.id));
        }
        list.setOnItemClickListener((parent, row, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("category", ((Category) categories.get(position)).id));
            finish();
        });
    }
}
