/*
 * Receives a Picasso image load for one news row and puts a rounded copy of it into that row's
 * cover image. The loaded bitmap is also stored in the shared holder, and the adapter's
 * scaleRoundBitmap does the resizing.
 */
package app.free.fun.lucky.game.sdk.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.free.fun.lucky.game.sdk.SdkUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ImageTarget implements Target {
    final int position;
    final NewsAdapter adapter;
    final NewsAdapter.NewsViewHolder holder;

    final Ref.ObjectRef<Bitmap> bitmapHolder;

    ImageTarget(Ref.ObjectRef<Bitmap> bitmapHolder, int position, NewsAdapter adapter, NewsAdapter.NewsViewHolder holder) {
        this.bitmapHolder = bitmapHolder;
        this.position = position;
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * A failed load leaves the cover as it is, which the adapter sets to the loading drawable
     * before it starts the request.
     */
    @Override // com.squareup.picasso.Target
    public void onBitmapFailed(Exception exc, Drawable drawable) {
    }

    @Override // com.squareup.picasso.Target
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        Intrinsics.checkNotNull(bitmap);
        this.bitmapHolder.element = bitmap;
        // The first row keeps the image's aspect ratio at a height of 170. A 600x340 bitmap gives
        // scale 2 and width 300, and both values go through SdkUtils.dpToPx, as does the corner
        // radius of 8. Every other row gets a 90 by 90 centre-cropped square.
        if (this.position == 0) {
            float scale = this.bitmapHolder.element.getHeight() / 170.0f;
            Bitmap roundBitmap = this.adapter.scaleRoundBitmap(this.bitmapHolder.element, (int) SdkUtils.dpToPx(this.adapter.getContext(), this.bitmapHolder.element.getWidth() / scale), (int) SdkUtils.dpToPx(this.adapter.getContext(), 170.0f), (int) SdkUtils.dpToPx(this.adapter.getContext(), 8.0f), false);
            this.holder.getImageCover().setImageBitmap(roundBitmap);
            return;
        }
        Bitmap roundBitmap = this.adapter.scaleRoundBitmap(this.bitmapHolder.element, (int) SdkUtils.dpToPx(this.adapter.getContext(), 90.0f), (int) SdkUtils.dpToPx(this.adapter.getContext(), 90.0f), (int) SdkUtils.dpToPx(this.adapter.getContext(), 8.0f), true);
        this.holder.getImageCover().setImageBitmap(roundBitmap);
    }

    @Override // com.squareup.picasso.Target
    public void onPrepareLoad(Drawable drawable) {
    }
}
