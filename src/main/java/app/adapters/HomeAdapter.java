/*
 * Shows a mixed RecyclerView list of category banners and native ads, with the row kind chosen by
 * whether the element is a NativeAd (type 1) or anything else (type 0, bound as a Category).
 * onCreateViewHolder inflates the layout for the type, and onBindViewHolder fills it. Ad rows go
 * through bindNativeAd. Banner rows get their texts, a cover loaded by Picasso and a
 * BannerImageTask. That task fetches the same cover as a bitmap off the main thread through the
 * shared ImageLoader, then builds a Palette and sets a gradient background on the banner root, but
 * only while the view's tag still points at that task.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanvilor.MusicDane.NativeAdViewHolder;
import com.lanvilor.MusicDane.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.models.Category;
import app.utils.ImageLoader;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Elements must be either NativeAd or Category: anything that is not a NativeAd is cast to
     * Category when bound.
     */
    private ArrayList<Object> items;

    public HomeAdapter(Context c, ArrayList<Object> list) {
        this.context = c;
        this.items = list;
        // One ImageLoader serves every BannerImageTask, both for fetching bitmaps and for building
        // the gradients they set.
        this.imageLoader = new ImageLoader(c);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        ImageView filterView;
        ImageView playView;
        TextView descView;
        View rootView;
        TextView titleView;
        TextView totalView;

        BannerViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_home_banner);
            this.descView = (TextView) view.findViewById(R.id.tv_home_banner_desc);
            this.totalView = (TextView) view.findViewById(R.id.tv_home_banner_total);
            this.coverView = (ImageView) view.findViewById(R.id.iv_home_banner);
            this.filterView = (ImageView) view.findViewById(R.id.iv3);
            this.playView = (ImageView) view.findViewById(R.id.iv_play_banner);
            this.rootView = view.findViewById(R.id.view_home_banner);
        }
    }

    // Loads the banner image and tints the banner background with a gradient from its palette
    public class BannerImageTask extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the main
         * thread after the background step returns.
         */
        Bitmap bitmap;
        View view;
        TextView textView;

        BannerImageTask(View view, TextView textView) {
            this.view = view;
            this.textView = textView;
        }

        @Override
        protected String doInBackground(String... urls) {
            // Only the first URL is used; the bind passes the category cover URL, the same one
            // Picasso loads into coverView, so the image is fetched twice.
            this.bitmap = HomeAdapter.this.imageLoader.loadBitmap(urls[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or recycled bitmap makes Palette.from throw; the catch prints the trace and
            // the banner background stays as it was.
            try {
                // generate with a listener computes the palette in the background and delivers it
                // to onGenerated on the main thread.
                Palette.from(this.bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // The gradient runs from the palette colour to fully transparent and is
                        // set on the root view handed to the task, unless a later bind took it over.
                        if (BannerImageTask.this.view.getTag() == BannerImageTask.this)
                            BannerImageTask.this.view.setBackground(HomeAdapter.this.imageLoader.getGradient(palette.getDominantColor(0), Color.TRANSPARENT));
                    }
                });
                super.onPostExecute(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills every asset view before setNativeAd registers the view with the ad. A null optional
     * asset hides its view with INVISIBLE, which keeps its space so the layout does not shift.
     * A present asset is shown with VISIBLE.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        // Media and headline are set unconditionally, unlike the optional assets below, which may
        // be null.
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks ad rows; every other element is type 0 and takes the banner path.
        if (this.items.get(position) instanceof NativeAd) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Anything other than type 1 is a banner and returns early; the ad binding is the
        // fall-through.
        if (getItemViewType(position) != 1) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
            Category category = (Category) this.items.get(position);
            bannerViewHolder.filterView.setColorFilter(Color.WHITE);
            bannerViewHolder.titleView.setText(category.getName());
            bannerViewHolder.descView.setText(category.getDescription());
            // A count of 12 gives "12 " followed by the localized songs string.
            bannerViewHolder.totalView.setText(category.getCount() + " " + this.context.getString(R.string.songs));
            // The launcher icon shows until Picasso finishes loading the cover.
            Picasso.get().load(category.getCoverUrl()).placeholder(R.mipmap.ic_launcher).into(bannerViewHolder.coverView);
            // The task gets its own Bitmap of the cover for the palette, independent of Picasso's
            // load into coverView.
            BannerImageTask bannerImageTask = new BannerImageTask(bannerViewHolder.rootView, bannerViewHolder.titleView);
            // A new task starts on every bind, including rebinds of recycled holders; the latest
            // one tagged on the view tints it.
            bannerViewHolder.rootView.setTag(bannerImageTask);
            // execute uses AsyncTask's default serial executor, so banner tasks run one after
            // another in bind order.
            bannerImageTask.execute(category.getCoverUrl());
            return;
        }
        // The holder is a NativeAdViewHolder here because onCreateViewHolder builds one for type
        // 1.
        bindNativeAd((NativeAd) this.items.get(position), ((NativeAdViewHolder) viewHolder).getAdView());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != 1) {
            // The layout follows the view type: banner layout for type 0, native ad layout for
            // type 1.
            return new BannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_home_banner, viewGroup, false));
        }
        return new NativeAdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_ad_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows are inserted or removed.
        return position;
    }
}
