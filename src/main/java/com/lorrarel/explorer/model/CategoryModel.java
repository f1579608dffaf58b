/*
 * Holds a fixed table of place categories, built once in the constructor, and turns a category id
 * into a Category, a display name or a drawable resource id. Lookups never yield null: any id
 * missing from the table resolves to one shared unknown category. Icon ids are found by building a
 * drawable name from a colour, a size and the category's getName() string. That name is resolved
 * through the app resources, and the result is cached per name, so later calls for the same icon
 * skip the resource lookup.
 */
package com.lorrarel.explorer.model;

import android.content.Context;
import android.graphics.Color;

import com.lorrarel.explorer.model.entity.Category;
import com.lorrarel.nhanha.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Annotated as a singleton for injection, so the icon cache is shared by everyone who receives
 * that instance.
 */
@Singleton
public class CategoryModel {

    /**
     * Id of a category kept apart from the small ids 1 to 22 used by the rest of the table; it is
     * still looked up and listed like the others.
     */
    public static final int CATEGORY_POKESTOPS = 1001;

    /**
     * Maps a full drawable name to the id getIdentifier returned for it, including 0 for names
     * that did not resolve, so a missing icon is looked up only once and then always falls back.
     */
    private Map<String, Integer> iconsCache = new HashMap<>();

    // Drawables that getIconId looks up by name
    private final int[] usedResources = new int[] {
            R.drawable.ic_category_gray_24dp_atm, R.drawable.ic_category_gray_24dp_attraction, R.drawable.ic_category_gray_24dp_beauty,
            R.drawable.ic_category_gray_24dp_cafe, R.drawable.ic_category_gray_24dp_education, R.drawable.ic_category_gray_24dp_entertainment,
            R.drawable.ic_category_gray_24dp_health, R.drawable.ic_category_gray_24dp_hotel, R.drawable.ic_category_gray_24dp_money,
            R.drawable.ic_category_gray_24dp_organisation, R.drawable.ic_category_gray_24dp_party, R.drawable.ic_category_gray_24dp_petrol,
            R.drawable.ic_category_gray_24dp_restaurant, R.drawable.ic_category_gray_24dp_service, R.drawable.ic_category_gray_24dp_shop,
            R.drawable.ic_category_gray_24dp_sport, R.drawable.ic_category_gray_24dp_streetfood, R.drawable.ic_category_gray_24dp_transport,
            R.drawable.ic_category_gray_24dp_travel, R.drawable.ic_category_gray_24dp_unknown,

            R.drawable.ic_category_green_24dp_atm, R.drawable.ic_category_green_24dp_attraction, R.drawable.ic_category_green_24dp_beauty,
            R.drawable.ic_category_green_24dp_cafe, R.drawable.ic_category_green_24dp_education, R.drawable.ic_category_green_24dp_entertainment,
            R.drawable.ic_category_green_24dp_health, R.drawable.ic_category_green_24dp_hotel, R.drawable.ic_category_green_24dp_money,
            R.drawable.ic_category_green_24dp_organisation, R.drawable.ic_category_green_24dp_party, R.drawable.ic_category_green_24dp_petrol,
            R.drawable.ic_category_green_24dp_restaurant, R.drawable.ic_category_green_24dp_service, R.drawable.ic_category_green_24dp_shop,
            R.drawable.ic_category_green_24dp_sport, R.drawable.ic_category_green_24dp_streetfood, R.drawable.ic_category_green_24dp_transport,
            R.drawable.ic_category_green_24dp_travel, R.drawable.ic_category_green_24dp_unknown,

            R.drawable.ic_category_green_36dp_atm, R.drawable.ic_category_green_36dp_attraction, R.drawable.ic_category_green_36dp_beauty,
            R.drawable.ic_category_green_36dp_cafe, R.drawable.ic_category_green_36dp_education, R.drawable.ic_category_green_36dp_entertainment,
            R.drawable.ic_category_green_36dp_health, R.drawable.ic_category_green_36dp_hotel, R.drawable.ic_category_green_36dp_money,
            R.drawable.ic_category_green_36dp_organisation, R.drawable.ic_category_green_36dp_party, R.drawable.ic_category_green_36dp_petrol,
            R.drawable.ic_category_green_36dp_restaurant, R.drawable.ic_category_green_36dp_service, R.drawable.ic_category_green_36dp_shop,
            R.drawable.ic_category_green_36dp_sport, R.drawable.ic_category_green_36dp_streetfood, R.drawable.ic_category_green_36dp_transport,
            R.drawable.ic_category_green_36dp_travel, R.drawable.ic_category_green_36dp_unknown,

            R.drawable.ic_category_white_24dp_atm, R.drawable.ic_category_white_24dp_attraction, R.drawable.ic_category_white_24dp_beauty,
            R.drawable.ic_category_white_24dp_cafe, R.drawable.ic_category_white_24dp_education, R.drawable.ic_category_white_24dp_entertainment,
            R.drawable.ic_category_white_24dp_health, R.drawable.ic_category_white_24dp_hotel, R.drawable.ic_category_white_24dp_money,
            R.drawable.ic_category_white_24dp_organisation, R.drawable.ic_category_white_24dp_party, R.drawable.ic_category_white_24dp_petrol,
            R.drawable.ic_category_white_24dp_restaurant, R.drawable.ic_category_white_24dp_service, R.drawable.ic_category_white_24dp_shop,
            R.drawable.ic_category_white_24dp_sport, R.drawable.ic_category_white_24dp_streetfood, R.drawable.ic_category_white_24dp_transport,
            R.drawable.ic_category_white_24dp_travel, R.drawable.ic_category_white_24dp_unknown,

            R.drawable.ic_category_green_36dp_pokestops,
    };

    /**
     * Keyed by category id; ids 11, 18 and 19 have no entry, so they resolve to unknownCategory.
     */
    private Map<Integer, Category> categories = new HashMap<>();
    /**
     * Categories in display order, a subset of the table: every entry except id 17 appears here.
     */
    private List<Category> showCategories;
    /**
     * Returned for any id missing from the table; its id 0 is never put into the table, so
     * getCategoryById(0) also reaches it through the null check.
     */
    private Category unknownCategory;

    @Inject
    CategoryModel() {
        // The first constructor argument repeats the map key, but getCategoryById looks entries up
        // by the key alone.
        categories.put(1, new Category(1, "restaurant", "Restaurant", "Nhà hàng"));
        categories.put(2, new Category(2, "party", "Night life", "Cuộc sống về đêm"));
        categories.put(3, new Category(3, "streetfood", "Street food", "\u0102n vi\u0309a he\u0300"));
        categories.put(4, new Category(4, "shop", "Shopping", "Mua sắm"));
        categories.put(5, new Category(5, "cafe", "Cafe", "Café"));
        categories.put(6, new Category(6, "hotel", "Hotel", "Khách sạn"));
        categories.put(7, new Category(7, "transport", "Transport", "Giao thông"));
        categories.put(8, new Category(8, "travel", "Travel", "Du lịch"));
        categories.put(9, new Category(9, "organisation", "Institution", "Tổ chức"));
        categories.put(10, new Category(10, "education", "Education", "Giáo dục"));
        categories.put(12, new Category(12, "service", "Service", "Dịch vụ"));
        categories.put(13, new Category(13, "entertainment", "Leisure", "Giải trí"));
        categories.put(14, new Category(14, "health", "Health care", "Sức khỏe"));
        categories.put(15, new Category(15, "beauty","Beauty & Spa", "Làm đẹp"));
        categories.put(16, new Category(16, "sport", "Sport", "Thể thao"));
        categories.put(17, new Category(17, "money", "Finance", "Tài chính"));
        categories.put(20, new Category(20, "atm", "ATM", "ATM"));
        categories.put(21, new Category(21, "petrol", "Petrol", "Cây xăng"));
        categories.put(22, new Category(22, "attraction", "Attractions", "Địa điểm du lịch"));

        categories.put(CATEGORY_POKESTOPS, new Category(CATEGORY_POKESTOPS, "pokestops", "Pokestops", "Pokestops"));

        // This order is the order of getShowCategories; each id must already be a key in the
        // table, or categories.get returns null and a null entry lands in the list.
        int[] showCategoryIds = new int[] {
                1, 5, 3, 20, 21, 6, CATEGORY_POKESTOPS, 7, 22, 4, 2, 16, 13, 8, 12, 9, 10, 14, 15
        };
        showCategories = new ArrayList<>(showCategoryIds.length);
        for (int id : showCategoryIds) {
            showCategories.add(categories.get(id));
        }

        unknownCategory = new Category(0, "unknown", "Unknown", "Không xác định");
    }

    /**
     * Returns the same list instance on every call, not a copy, so a change made by one caller is
     * seen by all later callers.
     */
    public List<Category> getShowCategories() {
        return showCategories;
    }

    /**
     * Never returns null: a miss in the map yields unknownCategory, so for example id 11 comes
     * back as the unknown category with id 0.
     */
    public Category getCategoryById(int id) {
        Category category = categories.get(id);
        if (category == null) {
            category = unknownCategory;
        }
        return category;
    }

    /**
     * Resolves the id the same way as getCategoryById, so an unknown id gives the unknown
     * category's name from getName(context).
     */
    public String getCategoryNameById(Context context, int id) {
        Category category = getCategoryById(id);
        return category != null ? category.getName(context) : unknownCategory.getName(context);
    }

    /**
     * Shorthand for the small 24dp variant.
     */
    public int getIconId(Context context, int categoryId, int color) {
        return getIconId(context, categoryId, color, false);
    }

    /**
     * Builds a drawable name of the form ic_category_colour_size_name and resolves it to a
     * resource id. For example, Color.GRAY, big false and a category whose getName() gives "cafe"
     * produce ic_category_gray_24dp_cafe.
     */
    public int getIconId(Context context, int categoryId, int color, boolean big)
    {
        Category category = getCategoryById(categoryId);

        // The no-argument getName() supplies the last part of the drawable name; the
        // Context-taking overload is not used here.
        String icon = category.getName();

        // Only the three exact colour constants are recognised; any other int, such as Color.RED
        // or a slightly different grey, falls back to white.
        String sColor;
        if (color == Color.WHITE) {
            sColor = "white";
        } else if (color == Color.GRAY) {
            sColor = "gray";
        } else if (color == Color.GREEN) {
            sColor = "green";
        } else {
            sColor = "white";
        }

        String sSize;
        if (big) {
            sSize = "36dp";
        } else {
            sSize = "24dp";
        }

        String res = "ic_category_" + sColor + "_" + sSize + "_" + icon;
        // The cache key is the whole name, so the same category in two colours or sizes is cached
        // separately.
        Integer id = iconsCache.get(res);

        if (id == null) {
            // getIdentifier returns 0 when no drawable of that name exists in the app package, and
            // that 0 is cached too.
            id = context.getResources().getIdentifier(res, "drawable", context.getPackageName());
            iconsCache.put(res, id);
        }

        if (id != 0) {
            return id;
        } else {
            // The fallback is always the green unknown icon of the requested size, whatever colour
            // was asked for; a white 36dp request whose name has no drawable returns
            // ic_category_green_36dp_unknown.
            return big ? R.drawable.ic_category_green_36dp_unknown : R.drawable.ic_category_green_24dp_unknown;
        }
    }
}
