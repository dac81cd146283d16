/*
 * Binds a list of news items to a RecyclerView in which the first row uses a large layout and the
 * rest use a compact one. For each row it starts a Picasso load into an ImageTarget, which calls
 * back into scaleRoundBitmap and getContext to place a rounded cover. It also fills in the title
 * and publisher and turns the item's ISO-style time into a relative age text. Tapping a row asks
 * the owning NewsFragment to show the item's link and logs an analytics event.
 */
package app.free.fun.lucky.game.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fennetia.sdk.result.GetNewsResult;
import app.free.fun.lucky.game.sdk.fragment.NewsFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import rewards.money.solitaire.game.us.R;

public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    private Context context;
    private NewsFragment fragment;
    /**
     * The list passed in is kept as it is, so getItemCount and onBindViewHolder both read any
     * later change to it.
     */
    private ArrayList<GetNewsResult.NewsBean> newsItems;
    private FirebaseAnalytics analytics;

    public NewsAdapter(Context context, ArrayList<GetNewsResult.NewsBean> data, NewsFragment fragment) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.context = context;
        this.newsItems = data;
        this.fragment = fragment;
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Runs a row click. The fragment gets the item's link first, then a game_news_click event with
     * no parameters is logged if an analytics instance exists.
     */
    private static final void onNewsClick(NewsAdapter newsAdapter, GetNewsResult.NewsBean newsBean, View view) {
        Intrinsics.checkNotNullParameter(newsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(newsBean, "$mData");
        newsAdapter.fragment.showPage(newsBean.getLink());
        FirebaseAnalytics firebaseAnalytics = newsAdapter.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("game_news_click", new Bundle());
        }
    }

    // cuts the largest centered square out of the bitmap
    private final Bitmap cropToSquare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The side of the square is the shorter dimension. For a 400x300 bitmap it is 300, cut
        // from x offset 50 and y offset 0.
        if (width >= height) {
            width = height;
        }
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - width) / 2, width, width);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(bitmap, (wi\u2026 2, cropWidth, cropWidth)");
        return createBitmap;
    }

    /**
     * ImageTarget uses this context to size its bitmaps through SdkUtils.dpToPx.
     */
    public final Context getContext() {
        return this.context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final GetNewsResult.NewsBean newsBean = this.newsItems.get(position);
        Intrinsics.checkNotNullExpressionValue(newsBean, "data[position]");
        // Picasso keeps only a weak reference to a Target, so the target is stored as the view's
        // tag to keep it alive until the image arrives. A recycled row's earlier load is cancelled.
        if (holder.getImageCover().getTag() instanceof ImageTarget) {
            Picasso.get().cancelRequest((ImageTarget) holder.getImageCover().getTag());
        }
        final Ref.ObjectRef<Bitmap> bitmapHolder = new Ref.ObjectRef<>();
        final ImageTarget imageTarget = new ImageTarget(bitmapHolder, position, this, holder);
        holder.getImageCover().setTag(imageTarget);
        // The placeholder replaces any image that a recycled row still shows from its previous
        // item, until the new load arrives.
        holder.getImageCover().setImageResource(R.drawable.fennetia_loading);
        Picasso.get().load(newsBean.getImg_url()).into(imageTarget);
        // A new listener is set on every bind and captures this item, so a recycled row never
        // opens its previous item's link.
        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                NewsAdapter.onNewsClick(NewsAdapter.this, newsBean, view);
            }
        });
        holder.getTitle().setText(newsBean.getTitle());
        holder.getPublisher().setText(newsBean.getPublisher());
        Date now = new Date();
        Date publishedDate = null;
        try {
            // The trailing Z is matched as a literal, so the zone is set to GMT to read the time
            // as UTC. The second pattern retries with a .SSS fraction before the Z, and if both
            // fail the date stays null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            publishedDate = simpleDateFormat.parse(newsBean.getTime());
        } catch (Exception unused) {
            try {
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
                publishedDate = simpleDateFormat2.parse(newsBean.getTime());
            } catch (Exception unused2) {
            }
        }
        long nowMillis = now.getTime();
        // A time in neither format shows no age.
        if (publishedDate == null) {
            holder.getTimeText().setText("");
            return;
        }
        // This counts whole minutes elapsed, rounded down. 125 minutes takes the hours branch and
        // shows 125 / 60 = 2. Anything from 1440 (one day) up to but not including 2880 (two days)
        // reads as yesterday.
        long minutesAgo = (nowMillis - publishedDate.getTime()) / 60000;
        if (minutesAgo < 60) {
            holder.getTimeText().setText(minutesAgo + this.context.getResources().getString(R.string.game_news_minutes_ago));
        } else if (minutesAgo < 1440) {
            holder.getTimeText().setText((minutesAgo / 60) + this.context.getResources().getString(R.string.game_news_hours_ago));
        } else if (minutesAgo < 2880) {
            holder.getTimeText().setText(this.context.getResources().getString(R.string.game_news_yesterday));
        } else {
            // Older items show the weekday they were published. Calendar.getInstance uses the
            // device's default time zone, so the weekday is local even though parsing was in GMT.
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives cases 0 to 6.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(publishedDate);
            switch (calendar.get(Calendar.DAY_OF_WEEK) - 1) {
                case 0:
                    holder.getTimeText().setText(this.context.getResources().getString(R.string.game_news_sunday));
                    return;
                case 1:
                    holder.getTimeText().setText(this.context.getResources().getString(R.string.game_news_monday));
                    return;
                case 2:
                    holder.getTimeText().setText(this.context.getResources().getString(R.string.game_news_tuesday));
                    return;
                case 3:
                    holder.getTimeText().setText(this.context.getResources().getString(R.string.game_news_wednesday));
                    return;
                case 4:
                    holder.getTimeText().setText(this.context.getResources().getString(R.string.game_news_thursday));
                    return;
                case 5:
                    holder.getTimeText().setText(this.context.getResources().getString(R.string.game_news_Friday));
                    return;
                case 6:
                    holder.getTimeText().setText(this.context.getResources().getString(R.string.game_news_saturday));
                    return;
                default:
                    return;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType 0 comes only from position 0 through getItemViewType, so just the first row
        // inflates the large layout.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.fennetia_game_news_large_layout, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "from(context).inflate(R.…ge_layout, parent, false)");
            return new NewsViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.fennetia_game_news_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(context).inflate(R.…ws_layout, parent, false)");
        return new NewsViewHolder(itemView);
    }

    /**
     * Produces a new ARGB bitmap of width by height. A rounded rectangle with the given corner
     * radius is filled with the source stretched to fit, and the corners outside it stay
     * transparent.
     */
    final Bitmap scaleRoundBitmap(Bitmap bitmap, int width, int height, int radius, boolean cropSquare) {
        if (cropSquare) {
            bitmap = cropToSquare(bitmap);
        }
        // The source is scaled separately on each axis, so without the square crop its aspect
        // ratio changes unless the target matches it. With the crop, a 200 pixel square drawn into
        // 90 by 90 is scaled by 0.45 on both axes.
        float targetWidth = (1.0f * width) / 1.0f;
        float scaleX = targetWidth / bitmap.getWidth();
        float scaleY = (1.0f * height) / bitmap.getHeight();
        if (cropSquare) {
            scaleX = targetWidth / bitmap.getHeight();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        // CLAMP repeats the edge pixels wherever the scaled source falls short of the target area.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), radius, radius, paint);
        Intrinsics.checkNotNullExpressionValue(targetBitmap, "targetBitmap");
        return targetBitmap;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.newsItems.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Only position 0 gets type 0 and every other row is type 1, matching the two layouts in
        // onCreateViewHolder.
        return position == 0 ? 0 : 1;
    }

    /**
     * Looks up the row's views once, when the holder is created. A view missing from the inflated
     * layout leaves its field null.
     */
    public final class NewsViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final ImageView imageCover;
        private final TextView title;
        private final TextView timeText;
        private final TextView publisher;

        public NewsViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(NewsAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "itemView");
            View view2 = this.itemView;
            TextView textView = null;
            this.imageCover = view2 == null ? null : (ImageView) view2.findViewById(R.id.uiCoverImage);
            View view3 = this.itemView;
            this.container = view3 == null ? null : (LinearLayout) view3.findViewById(R.id.uiAllContainer);
            View view4 = this.itemView;
            this.title = view4 == null ? null : (TextView) view4.findViewById(R.id.uiTitle);
            View view5 = this.itemView;
            this.publisher = view5 == null ? null : (TextView) view5.findViewById(R.id.uiPublisher);
            View view6 = this.itemView;
            if (view6 != null) {
                textView = (TextView) view6.findViewById(R.id.uiTimeText);
            }
            this.timeText = textView;
        }

        public final LinearLayout getContainer() {
            return this.container;
        }

        public final ImageView getImageCover() {
            return this.imageCover;
        }

        public final TextView getPublisher() {
            return this.publisher;
        }

        public final TextView getTimeText() {
            return this.timeText;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }
}
