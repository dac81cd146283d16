/*
 * Shows a leaderboard for one competition class at a time as a list of player rows with a single
 * hint row always appended last. Four player lists are kept, one per class index 0 to 3, and the
 * rankingClass field picks which one getItemCount, getPlayer and getItemViewType read. Players
 * ranked 1 to 3 get a winner row with a medal image, all other players get a plain numbered row,
 * and the last position gets the hint row. Call setPlayerList and setRankingClass before the list
 * is laid out, because an index outside 0 to 3 makes item counting throw.
 */
package app.free.fun.lucky.game.sdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.result.RankingResult;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import rewards.money.solitaire.game.us.R;

/**
 * 排行榜页面的列表Adapter
 */
public final class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.BaseViewHolder> {

    /**
     * 列表数据。
     *
     * 每个竞赛等级都对应着单独的列表。
     */
    private ArrayList<RankingResult.Player> rankingClass1List;
    private ArrayList<RankingResult.Player> rankingClass2List;
    private ArrayList<RankingResult.Player> rankingClass3List;
    private ArrayList<RankingResult.Player> rankingClass4List;

    /**
     * 列表索引。
     * <p>
     * 用于访问以上4个列表数据集。
     */
    private int rankingClass;

    private final MainPageV4Activity activity;
    /**
     * Built once from the activity in the constructor and reused by onCreateViewHolder for every
     * row layout.
     */
    private final LayoutInflater layoutInflater;

    public RankingAdapter(MainPageV4Activity mActivity) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        this.activity = mActivity;
        this.layoutInflater = LayoutInflater.from(mActivity);
        Intrinsics.checkNotNullExpressionValue(this.layoutInflater, "from(mActivity)");
        // Every list starts empty, so before any setPlayerList call getItemCount returns 1 and
        // only the hint row is shown.
        this.rankingClass1List = new ArrayList();
        this.rankingClass2List = new ArrayList();
        this.rankingClass3List = new ArrayList();
        this.rankingClass4List = new ArrayList();
    }

    /**
     * Maps the current class index to its list: 0 reads rankingClass1List, 1 reads the second
     * list, 2 the third and 3 the fourth. Position must be below that list's size, so callers
     * never pass the hint row's position.
     */
    private final RankingResult.Player getPlayer(int position) {
        RankingResult.Player player;
        int currentClass = this.rankingClass;
        if (currentClass != 0) {
            if (currentClass != 1) {
                if (currentClass != 2) {
                    if (currentClass == 3) {
                        player = this.rankingClass4List.get(position);
                        Intrinsics.checkNotNullExpressionValue(player, "mRankingClass4List[position]");
                    } else {
                        // Any other class index raises a checked Exception through sneakyThrow, so
                        // the method needs no throws clause.
                        throw sneakyThrow(new Exception("RankingClass = " + this.rankingClass + ", getPlayer error"));
                    }
                } else {
                    player = this.rankingClass3List.get(position);
                    Intrinsics.checkNotNullExpressionValue(player, "mRankingClass3List[position]");
                }
            } else {
                player = this.rankingClass2List.get(position);
                Intrinsics.checkNotNullExpressionValue(player, "mRankingClass2List[position]");
            }
        } else {
            player = this.rankingClass1List.get(position);
            Intrinsics.checkNotNullExpressionValue(player, "mRankingClass1List[position]");
        }
        return player;
    }

    /**
     * Position is not used; every hint row gets the same text from getHintText, which returns an
     * empty string.
     */
    private final void bindHintViewHolder(HintViewHolder holder, int position) {
        TextView hintView = holder.getHintView();
        if (hintView != null) {
            hintView.setText(getHintText());
        }
    }

    private final void bindRankViewHolder(RankViewHolder holder, int position) {
        RankingResult.Player player = getPlayer(position);
        TextView rankView = holder.getRankView();
        if (rankView != null) {
            rankView.setText(String.valueOf(player.getRank()));
        }
    }

    /**
     * The subclass part is bound first (medal and trophy number, or rank number), then the
     * nickname and score views shared by both row kinds. Views that were not found in the layout
     * are skipped.
     */
    private final void bindPlayerViewHolder(PlayerViewHolder holder, int position) {
        RankingResult.Player player = getPlayer(position);
        if (holder instanceof WinnerViewHolder) {
            bindWinnerViewHolder((WinnerViewHolder) holder, position);
        } else if (holder instanceof RankViewHolder) {
            bindRankViewHolder((RankViewHolder) holder, position);
        }
        TextView scoreView = holder.getScoreView();
        if (scoreView != null) {
            scoreView.setText(player.getScore().toString());
        }
        TextView nicknameView = holder.getNicknameView();
        if (nicknameView != null) {
            nicknameView.setText(player.getNickname());
        }
    }

    private final void bindWinnerViewHolder(WinnerViewHolder holder, int position) {
        RankingResult.Player player = getPlayer(position);
        // Picasso loads the medal drawable by resource id, scaled to fit inside the trophy view's
        // bounds.
        Picasso.get().load(getMedalResId(player.getRank())).fit().centerInside().into(holder.getTrophyView());
        holder.getTrophyRankView().setText(String.valueOf(player.getRank()));
    }

    /**
     * Set the rank class of this adapter.
     * Only a single class can be displayed within the adapter.
     */
    public final void setRankingClass(int rankingClass) {
        // Only the field changes here and no notify call is made, so a redraw of the new class's
        // rows is left to the caller.
        this.rankingClass = rankingClass;
    }

    /**
     * refresh by class Index
     */
    public final void refreshItem(int classIndex) {
        // The last position is always the hint row, so only that row is redrawn, and only when the
        // given class is the one on screen.
        if (classIndex == this.rankingClass) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Player rows are checked first because WinnerViewHolder and RankViewHolder both extend
        // PlayerViewHolder, while HintViewHolder does not.
        if (holder instanceof PlayerViewHolder) {
            bindPlayerViewHolder((PlayerViewHolder) holder, position);
        } else if (holder instanceof HintViewHolder) {
            bindHintViewHolder((HintViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        int size;
        int currentClass = this.rankingClass;
        if (currentClass != 0) {
            if (currentClass != 1) {
                if (currentClass != 2) {
                    if (currentClass == 3) {
                        size = this.rankingClass4List.size();
                    } else {
                        // Same index rule as getPlayer, so an index outside 0 to 3 fails here as
                        // soon as the list asks for its size.
                        throw sneakyThrow(new Exception("RankingClass = " + this.rankingClass + ", getItemCount error"));
                    }
                } else {
                    size = this.rankingClass3List.size();
                }
            } else {
                size = this.rankingClass2List.size();
            }
        } else {
            size = this.rankingClass1List.size();
        }
        // One extra row for the hint; a class with 10 players gives 11 rows, and position 10 is
        // the hint.
        return size + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 players position 10 returns type 2. Otherwise rank decides: a rank of 1, 2 or 3
        // gives type 0, a winner row, and rank 4 or a rank below 1 gives type 1, a plain row.
        if (position == getItemCount() - 1) {
            return 2;
        }
        int rank = getPlayer(position).getRank();
        return 1 <= rank && rank < 4 ? 0 : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 inflates the winner layout, type 1 the normal layout, and every other type falls
        // through to the hint layout.
        if (viewType != 0) {
            if (viewType != 1) {
                View itemView = this.layoutInflater.inflate(R.layout.list_item_ranking_blank, parent, false);
                Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R\u2026ing_blank, parent, false)");
                viewHolder = new HintViewHolder(itemView);
            } else {
                View itemView = this.layoutInflater.inflate(R.layout.list_item_ranking_normal, parent, false);
                Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R\u2026ng_normal, parent, false)");
                viewHolder = new RankViewHolder(itemView);
            }
        } else {
            View itemView = this.layoutInflater.inflate(R.layout.list_item_ranking_winner, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R\u2026ng_winner, parent, false)");
            viewHolder = new WinnerViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Set a player list for the adapter.
     *
     * @param rankingClass the ranking class of the player list
     * @param playerList   the player list
     */
    public final void setPlayerList(int rankingClass, ArrayList<RankingResult.Player> playerList) throws Exception {
        // The given list object itself is stored in place of the old one for that class; nothing
        // is redrawn here.
        Intrinsics.checkNotNullParameter(playerList, "playerList");
        if (rankingClass != 0) {
            if (rankingClass != 1) {
                if (rankingClass != 2) {
                    if (rankingClass == 3) {
                        this.rankingClass4List = playerList;
                        return;
                    }
                    // Class indexes outside 0 to 3 are declared as a checked Exception here,
                    // unlike getPlayer and getItemCount.
                    throw new Exception("rankingClass = " + rankingClass + " not recognized");
                }
                this.rankingClass3List = playerList;
                return;
            }
            this.rankingClass2List = playerList;
            return;
        }
        this.rankingClass1List = playerList;
    }

    private final String getHintText() {
        return "";
    }

    /**
     * Rank 1 gives gold, rank 2 gives silver, and every other rank gives bronze; winner rows only
     * reach this with rank 3.
     */
    private final int getMedalResId(int rank) {
        return rank != 1 ? rank != 2 ? R.drawable.ranking_medal_bronze : R.drawable.ranking_medal_silver : R.drawable.ranking_medal_gold;
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is unchecked, so a checked exception leaves without a throws clause.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(...)", which
        // tells the compiler the branch ends.
        throw (T) thrown;
    }

    /**
     * 存放普通玩家的Item视图。
     */
    public static final class RankViewHolder extends PlayerViewHolder {

        private final TextView rankView;

        public RankViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // The cast result is kept even when findViewById finds nothing, which is why
            // bindRankViewHolder null-checks it.
            this.rankView = (TextView) view.findViewById(R.id.tv_rank);
        }

        public final TextView getRankView() {
            return this.rankView;
        }
    }

    /**
     * 存放黄金、白银、铜牌选手的Item视图。
     */
    public static final class WinnerViewHolder extends PlayerViewHolder {

        private final TextView trophyRankView;
        private final ImageView trophyView;

        public WinnerViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.trophyView = (ImageView) view.findViewById(R.id.iv_trophy);
            View findViewById = view.findViewById(R.id.tv_tropy_rank);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_tropy_rank)");
            // Unlike trophyView, this view is checked non-null when the holder is built, so the
            // winner binder sets its text without a null check.
            this.trophyRankView = (TextView) findViewById;
        }

        public final ImageView getTrophyView() {
            return this.trophyView;
        }

        public final TextView getTrophyRankView() {
            return this.trophyRankView;
        }
    }

    /**
     * 存放底部提示消息的Item视图。
     */
    public static final class HintViewHolder extends BaseViewHolder {

        private final TextView hintView;

        public HintViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.hintView = (TextView) view.findViewById(R.id.tv_hint);
        }

        public final TextView getHintView() {
            return this.hintView;
        }
    }

    /**
     * 存放玩家排行信息的父类视图。
     */
    public static class PlayerViewHolder extends BaseViewHolder {

        private final TextView nicknameView;
        private final TextView scoreView;

        public PlayerViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Both views may be null if the layout lacks those ids; bindPlayerViewHolder checks
            // each before setting text.
            this.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
            this.scoreView = (TextView) view.findViewById(R.id.tv_score);
        }

        public final TextView getNicknameView() {
            return this.nicknameView;
        }

        public final TextView getScoreView() {
            return this.scoreView;
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
