/*
 * Wraps one comment entity as a data-bound list row and lets the user toggle their like on it. The
 * observable fields are seeded once from the entity when the item is built; after that, only
 * isPraise and praiseCount are kept in step, by togglePraise. togglePraise changes the shared
 * commentBean and the fields first, then sends the request, so the screen updates before any reply
 * arrives.
 */
package com.zalratec.vmnovel.commonvm

import android.databinding.ObservableField
import android.text.TextUtils
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.CommentBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.api.callback.ApiObserver
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

class CommentItemVM(viewModel: BaseViewModel<*>, commentBean: CommentBean) : MultiItemViewModel<BaseViewModel<*>>(viewModel) {
    var commentBean: CommentBean = commentBean
    /**
     * The stored score is halved for display, so a score of 8 shows as 4.0.
     */
    var score: ObservableField<Float> = ObservableField(this.commentBean.score / 2f)
    /**
     * Only is_praise == 1 counts as liked; any other value reads as not liked.
     */
    var isPraise : ObservableField<Boolean?> = ObservableField(this.commentBean.is_praise == 1)
    var praiseCount : ObservableField<String?> = ObservableField(this.commentBean.likes.toString())
    /**
     * The prefix is always added, even when reply_msg is empty.
     */
    var reply : ObservableField<String?> = ObservableField("客服MM:"+this.commentBean.reply_msg)
    /**
     * This is computed from the raw reply_msg, not the prefixed text, so an empty reply still
     * reads as empty.
     */
    var isReplyEmpty : ObservableField<Boolean?> = ObservableField(TextUtils.isEmpty(this.commentBean.reply_msg))

    var commandPraise: BindingCommand<Any> = BindingCommand(BindingAction {
        togglePraise()
    })

    private fun togglePraise(){
        // The new state is the opposite of the bean's current one. For example, a comment with
        // is_praise 0 and 5 likes becomes is_praise 1 with 6 likes.
        var type = if (commentBean.is_praise ==1) 0 else 1
        commentBean.is_praise = type
        if(type==1){
            isPraise.set(true)
            commentBean.likes = commentBean.likes+1
        }else{
            isPraise.set(false)
            commentBean.likes = commentBean.likes-1
        }
        isPraise.set(type == 1)
        praiseCount.set(commentBean.likes.toString())

        // The request carries the new state, type, not the old one.
        BookApi.getInstance()
            .commentPraise(commentBean.book_id,commentBean.id,type )
            .subscribe(CommentPraiseObserver())
    }

    /**
     * This observer only names the class the response is parsed into; any other handling comes
     * from ApiObserver.
     */
    internal class CommentPraiseObserver : ApiObserver<BaseBean>() {
        override fun getClassType(): Class<BaseBean> {
            return BaseBean::class.java
        }
    }
}
