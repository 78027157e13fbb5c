/*
 * Holds a forbidden-words payload made of a ceiling value, a version number and a list of word
 * entries, each entry pairing an int id with its text. The getters and setters read and write the
 * public fields directly, with no checks and no copies.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListForbidWordsResponse extends YmBaseResponse.Payload {

    /**
     * Returned exactly as stored. Nothing here compares it with the size of wordList or enforces
     * it.
     */
    public int blockWordMax;
    public int version;
    public List<WordsBean> wordList;

    public int getBlockWordMax() {
        return blockWordMax;
    }

    public int getVersion() {
        return version;
    }

    public List<WordsBean> getWordList() {
        return wordList;
    }

    public void setBlockWordMax(int blockWordMax) {
        this.blockWordMax = blockWordMax;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWordList(List<WordsBean> wordList) {
        this.wordList = wordList;
    }

    /**
     * One word entry. The getters return content and id as set, including a null content.
     */
    public static class WordsBean {

        public String content;
        public int id;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
