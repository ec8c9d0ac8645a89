/*
 * Picture preview screen. show puts the file path into the "path" extra through Anko's
 * startActivity. init reads it back and has Glide load it into iv_pic, which is reached, like
 * topBar, through Kotlin synthetic view accessors.
 */
package com.quadevex.lahsd.xiaoriben.activity.function

import android.content.Context
import com.bumptech.glide.Glide
import com.quadevex.lahsd.xiaoriben.R
import com.quadevex.lahsd.xiaoriben.base.BaseActivity
import kotlinx.android.synthetic.main.activity_preview_pic.*
import org.jetbrains.anko.startActivity

/**
 * Shows a saved picture or GIF (Glide animates GIFs) under a top bar with back.
 */
class PreviewPicActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_preview_pic

    override fun init() {
        topBar.setTitle("预览")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        Glide.with(this).load(intent.getStringExtra(PATH)).into(iv_pic)
    }

    companion object {
        /**
         * The one key shared by show, which writes the path, and init, which reads it.
         */
        private const val PATH = "path"

        fun show(context: Context, path: String) = context.startActivity<PreviewPicActivity>(PATH to path)
    }
}
