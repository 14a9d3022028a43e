package com.talletor.merchandise;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore with the next page number once the last visible item comes within
 * visibleThreshold of the end. It then waits for the item count to grow before it can fire again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 1;
    // The current page index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    private RecyclerView.LayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
        // The threshold is scaled by span count so it counts rows, not items; the default of 1
        // with 3 spans becomes 3. Only this constructor scales it, and the setters leave it
        // unchanged.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public final void setLayoutManager(GridLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    /**
     * The next onLoadMore call receives this value plus one.
     */
    public final void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    /**
     * After a page failed to load: the next scroll to the end asks for that page again.
     */
    public final void loadFailed()
    {
        currentPage--;
        loading = false;
    }

    public final void setLayoutManager(LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy)
    {
        int lastVisibleItemPosition = 0;
        // If the layout manager is none of the three handled types, the last visible position
        // stays 0.
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            // Returns one position per span; passing null lets the layout manager allocate the
            // array.
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // get maximum element within the list
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        }
        else if (layoutManager instanceof GridLayoutManager)
        {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        else if (layoutManager instanceof LinearLayoutManager)
        {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // If the total item count is lower than the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < this.previousTotalItemCount)
        {
            this.currentPage = 0;
            this.previousTotalItemCount = totalItemCount;
            // An empty list sets loading, so the next non-empty count is taken as the first load
            // completing.
            if (totalItemCount == 0)
            {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the total item count.
        if (loading && (totalItemCount > previousTotalItemCount))
        {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount)
        {
            // Reached when lastVisible + threshold > total. With 20 items and a threshold of 3,
            // position 18 triggers (21 > 20) and 17 does not. The page is incremented first, so
            // starting from 0 the first call receives 1.
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page);

    /**
     * Returns the largest position across spans, or 0 for an empty array; [7, 9, 8] gives 9.
     */
    private int getLastVisibleItem(int[] lastVisibleItemPositions)
    {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++)
        {
            if (i == 0)
            {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize)
            {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }
}
