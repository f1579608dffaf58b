package com.lorrarel.explorer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.entity.Category;
import com.lorrarel.nhanha.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the categories a new place can be added under; a tap returns the category id to the
 * caller.
 */
public class ChooseCategoryActivity extends BackActivity {

    /**
     * UserPoiAddActivity reads the id under the empty key, and only for this result code.
     */
    private static final String EXTRA_CATEGORY_ID = "";
    /**
     * Equal to RESULT_FIRST_USER. Back leaves RESULT_CANCELED (0), so leaving without a tap is
     * never read as a choice.
     */
    private static final int RESULT_CATEGORY_CHOOSED = 1;

    @Inject CategoryModel categoryModel;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseCategoryActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);
        // Injection must come before categoryModel is first read below. The loop cannot move above
        // this line.
        NhaNhaApplication.getInjector(this).inject(this);

        // Pokestops is a map layer, not a kind of place, so a place cannot be added under it.
        List<Category> categories = new ArrayList<>();
        // Read once, so the list stays fixed while the screen is open.
        for (Category category : categoryModel.getShowCategories()) {
            if (category.getId() != CategoryModel.CATEGORY_POKESTOPS) {
                categories.add(category);
            }
        }

        ListView listView = (ListView) findViewById(R.id.lv_category);
        listView.setAdapter(new CategoryAdapter(categories));
        // The position indexes the same filtered list the adapter was built on, so the two stay in
        // step.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Category category = categories.get(position);
            setResult(RESULT_CATEGORY_CHOOSED, new Intent().putExtra(EXTRA_CATEGORY_ID, category.getId()));
            finish();
        });
    }

    /**
     * One TextView per row: the localized name with the category icon on its left.
     */
    private class CategoryAdapter extends ArrayAdapter<Category> {

        CategoryAdapter(List<Category> categories) {
            super(ChooseCategoryActivity.this, R.layout.list_item_choose_category, categories);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout's root must be a TextView or super throws. Super sets the text from
            // toString(), which the next line overwrites.
            TextView view = (TextView) super.getView(position, convertView, parent);
            Category category = getItem(position);
            view.setText(category.getName(getContext()));
            // Icon on the left only; 0 means no drawable on the other three sides.
            view.setCompoundDrawablesWithIntrinsicBounds(
                categoryModel.getIconId(getContext(), category.getId(), Color.GREEN), 0, 0, 0);
            return view;
        }
    }
}
