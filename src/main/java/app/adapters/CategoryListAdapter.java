/*
 * Feeds a RecyclerView with round category tiles, and turns each null entry into a spinner row.
 * Its spinner can also be hidden. categories is the list on screen and allCategories the full list
 * that the filter searches. A filter run swaps categories for the matches, or for allCategories on
 * an empty query, and redraws. The ProgressBar lives in a static field set when a progress holder
 * is built. hideProgress and the binding of a lone loading row both hide the spinner through that
 * field.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.models.CategoryListItem;
import app.utils.ImageLoader;

import com.lanvilor.MusicDane.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter {
    private ArrayList<CategoryListItem> categories;
    /**
     * Starts as the same list object as categories, so items added through the caller's list reach
     * both until a filter publishes a new list.
     */
    private ArrayList<CategoryListItem> allCategories;
    private Context context;
    /**
     * Side length in pixels of each tile, computed once from ImageLoader.getItemSize(3, 20).
     */
    private int imageSize = 0;
    private CategoryListFilter filter;
    /**
     * getItemViewType returns these two codes, and onCreateViewHolder chooses the layout by them.
     */
    private final int viewTypeCategory = 1;
    private final int viewTypeProgress = 0;

    class CategoryListHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RoundedImageView coverImage;
        CardView cardView;
        LinearLayout container;
        View divider;

        CategoryListHolder(final View view) {
            super(view);
            container = view.findViewById(R.id.ll);
            nameText = view.findViewById(R.id.tv_cat);
            coverImage = view.findViewById(R.id.iv_cat);
            cardView = view.findViewById(R.id.cv_cat);
            divider = view.findViewById(R.id.view_cat);
        }
    }

    private static class CategoryListProgressHolder extends RecyclerView.ViewHolder {
        /**
         * The field is static, so it is shared by all instances and holds the bar of the progress
         * holder created most recently.
         */
        private static ProgressBar progressBar;

        private CategoryListProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public CategoryListAdapter(Context context, ArrayList<CategoryListItem> categories) {
        this.context = context;
        this.categories = categories;
        this.allCategories = categories;
        this.imageSize = new ImageLoader(context).getItemSize(3, 20);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeCategory) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cat, parent, false);
            return new CategoryListHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new CategoryListProgressHolder(v);
        }
    }

    // A null entry is shown as the loading row
    @Override
    public int getItemViewType(int position) {
        return (categories.get(position) != null ? viewTypeCategory : viewTypeProgress);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryListHolder) {
            CategoryListHolder catHolder = (CategoryListHolder) holder;
            // The divider, cover and card all get the same square size on every bind, because a
            // recycled holder may hold an earlier one.
            catHolder.divider.setLayoutParams(new FrameLayout.LayoutParams(imageSize, imageSize));
            catHolder.coverImage.setLayoutParams(new FrameLayout.LayoutParams(imageSize, imageSize));
            catHolder.cardView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
            // A corner radius of half the side makes the card and cover circular. For example,
            // imageSize 120 gives radius 60, and 121 also gives 60 by integer division.
            catHolder.cardView.setRadius(imageSize / 2);
            catHolder.coverImage.setCornerRadius(imageSize / 2);
            catHolder.nameText.setText(categories.get(position).getName());
            catHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Picasso shows the artist placeholder until the category image arrives.
            Picasso.get()
                    .load(categories.get(position).getImage())
                    .placeholder(R.drawable.placeholder_artist)
                    .into(catHolder.coverImage);
        } else if (getItemCount() == 1) {
            // Only the loading row is left, so hide its spinner
            CategoryListProgressHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the filtered list changes.
        return position;
    }

    public Filter getFilter() {
        // The filter is created on the first request and reused afterwards.
        if (filter == null)
            filter = new CategoryListFilter();
        return filter;
    }

    public CategoryListItem getItem(int position) {
        return categories.get(position);
    }

    public void hideProgress() {
        // Works through the static field, so it hides the bar of the most recently created
        // progress holder. At least one loading row must have been built first, since only a
        // progress holder's constructor sets the field.
        CategoryListProgressHolder.progressBar.setVisibility(View.GONE);
    }

    public boolean isPlaceholder(int position) {
        // True for the null entries that getItemViewType turns into spinner rows.
        return categories.get(position) == null;
    }

    private class CategoryListFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each name are lower-cased, so the substring match ignores case;
            // "JAZZ" finds "Smooth jazz".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<CategoryListItem> filteredItems = new ArrayList<CategoryListItem>();
                for (int i = 0, l = allCategories.size(); i < l; i++) {
                    // A substring match on the name; the null loading row matches no query.
                    if (allCategories.get(i) != null && allCategories.get(i).getName().toLowerCase().contains(constraint))
                        filteredItems.add(allCategories.get(i));
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // An empty query hands back allCategories itself rather than a copy, so the two
                // fields point to one list again.
                synchronized (this) {
                    result.values = allCategories;
                    result.count = allCategories.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter calls this on the UI thread. It swaps in the result list and
            // redraws all rows, because any position may have changed.
            categories = (ArrayList<CategoryListItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
