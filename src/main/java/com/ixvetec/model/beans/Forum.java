/*
 * Holds one forum's display texts, counters, moderation permission flags, subscription state and
 * password, with plain getters and setters. Child forums are stored as a list of Forum objects, so
 * one instance can head a whole tree. The only derived value is getSubforumsText, which joins the
 * children's clean titles and keeps the result in subforumsText until setSubforums replaces the
 * list. Instances are Java-serializable, and the cached text is written along with the rest
 * because it is not transient.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Forum implements Serializable {

    /**
     * With an explicit serialVersionUID, Java serialization compares this value rather than one
     * computed from the class shape, so added or reordered members do not by themselves break
     * reading older streams.
     */
    private static final long serialVersionUID = -2488659468348216035L;
    private int depth;
    private String description;
    private String description_clean;
    private String forumid;
    private boolean category;
    private int parentid;
    private int replycount;
    private String statusicon;
    /**
     * Each element is itself a Forum, so nesting can go to any depth. Null is accepted here and
     * handled by getSubforumsText.
     */
    private List<Forum> subforums;
    private int threadcount;
    private String title;
    private String title_clean;
    private boolean canApproveUnapproveThread;
    private boolean canDeleteThreads;
    private boolean canModerate;
    private boolean canMoveThread;
    private boolean canOpenCloseThread;
    private boolean canDeleteThreadAsSpam;
    private boolean subscribed;
    /**
     * Cache for getSubforumsText. Null means not yet built or cleared by setSubforums; any other
     * value, including an empty string, is returned as is.
     */
    private String subforumsText;
    /**
     * Left out of toString, like statusicon and prefixOptionGroups.
     */
    private String forumPass; // password to enter in forum
    private List<ThreadPrefixOptionGroup> prefixOptionGroups;

    public String getStatusicon() {
        return statusicon;
    }

    public void setStatusicon(String statusicon) {
        this.statusicon = statusicon;
    }

    public List<ThreadPrefixOptionGroup> getPrefixOptionGroups() {
        return prefixOptionGroups;
    }

    public void setPrefixOptionGroups(List<ThreadPrefixOptionGroup> prefixOptionGroups) {
        this.prefixOptionGroups = prefixOptionGroups;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription_clean() {
        return description_clean;
    }

    public void setDescription_clean(String description_clean) {
        this.description_clean = description_clean;
    }

    public String getForumid() {
        return forumid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    /**
     * May be null when the server sent no children; getSubforumsText then gives an empty text.
     */
    public List<Forum> getSubforums() {
        return subforums;
    }

    public void setSubforums(List<Forum> subforums) {
        this.subforums = subforums;
        // getSubforumsText only rebuilds when this cache is null. Without the reset, a new list
        // would still show the text of the old one.
        this.subforumsText = null;
    }

    /**
     * @return the threadcount
     */
    public int getThreadcount() {
        return threadcount;
    }

    /**
     * @param threadcount the threadcount to set
     */
    public void setThreadcount(int threadcount) {
        this.threadcount = threadcount;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the title_clean
     */
    public String getTitle_clean() {
        return title_clean;
    }

    /**
     * @param title_clean the title_clean to set
     */
    public void setTitle_clean(String title_clean) {
        this.title_clean = title_clean;
    }

    /**
     * @return the canApproveUnapproveThread
     */
    public boolean canApproveUnapproveThread() {
        // This accessor and the two after it drop the get/is prefix, so JavaBeans-style
        // introspection does not list them as property readers.
        return canApproveUnapproveThread;
    }

    /**
     * @param canApproveUnapproveThread the canApproveUnapproveThread to set
     */
    public void setCanApproveUnapproveThread(boolean canApproveUnapproveThread) {
        this.canApproveUnapproveThread = canApproveUnapproveThread;
    }

    /**
     * @return the canDeleteThreads
     */
    public boolean canDeleteThreads() {
        return canDeleteThreads;
    }

    /**
     * @param canDeleteThreads the canDeleteThreads to set
     */
    public void setCanDeleteThreads(boolean canDeleteThreads) {
        this.canDeleteThreads = canDeleteThreads;
    }

    /**
     * @return the canModerate
     */
    public boolean canModerate() {
        return canModerate;
    }

    /**
     * @param canModerate the canModerate to set
     */
    public void setCanModerate(boolean canModerate) {
        this.canModerate = canModerate;
    }

    /**
     * @return the canMoveThread
     */
    public boolean isCanMoveThread() {
        return canMoveThread;
    }

    /**
     * @param canMoveThread the canMoveThread to set
     */
    public void setCanMoveThread(boolean canMoveThread) {
        this.canMoveThread = canMoveThread;
    }

    /**
     * @return the canOpenCloseThread
     */
    public boolean isCanOpenCloseThread() {
        return canOpenCloseThread;
    }

    /**
     * @param canOpenCloseThread the canOpenCloseThread to set
     */
    public void setCanOpenCloseThread(boolean canOpenCloseThread) {
        this.canOpenCloseThread = canOpenCloseThread;
    }

    public boolean isCanDeleteThreadAsSpam() {
        return canDeleteThreadAsSpam;
    }

    public void setCanDeleteThreadAsSpam(boolean canDeleteThreadAsSpam) {
        this.canDeleteThreadAsSpam = canDeleteThreadAsSpam;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * Builds the text lazily on the first call. For example, children with clean titles "News",
     * "Help" and "Off-topic" give "News, Help, Off-topic". A single child gives just its title.
     * Later calls return the cached string.
     */
    public String getSubforumsText() {
        // setSubforums clears the cache, so the text follows a new list.
        if (subforumsText == null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Stays false only for the first child, so the separator goes before every later title
            // and never after the last one.
            boolean addDelimiter = false;
            // No list, like an empty one, yields an empty string, which is cached like any other
            // result.
            for (Forum forum : subforums != null ? subforums : new ArrayList<Forum>()) {
                if (addDelimiter) {
                    stringBuilder.append(", ");
                } else {
                    addDelimiter = true;
                }
                // Reads each child's title_clean field directly, so the getter of that child is
                // not involved.
                stringBuilder.append(forum.title_clean);
            }
            // The cache follows only setSubforums calls. Adding to or removing from the returned
            // list in place does not refresh this text.
            subforumsText = stringBuilder.toString();
        }
        return subforumsText;
    }

    @Override
    public String toString() {
        // Prints subforums through the list's own toString, which calls toString on every child,
        // so a deep tree gives a long nested string. subforumsText shows null until
        // getSubforumsText has been called or after setSubforums.
        return "Forum [depth=" + depth + ", description=" + description + ", description_clean=" + description_clean
                + ", forumid=" + forumid + ", category=" + category + ", parentid=" + parentid + ", replycount="
                + replycount + ", subforums=" + subforums + ", threadcount=" + threadcount + ", title=" + title
                + ", title_clean=" + title_clean + ", canApproveUnapproveThread=" + canApproveUnapproveThread
                + ", canDeleteThreads=" + canDeleteThreads + ", canModerate=" + canModerate + ", canMoveThread="
                + canMoveThread + ", canOpenCloseThread=" + canOpenCloseThread + ", canDeleteThreadAsSpam="
                + canDeleteThreadAsSpam + ", subscribed=" + subscribed + ", subforumsText=" + subforumsText + "]";
    }

    public void setForumPass(String forumPass) {
        this.forumPass = forumPass;
    }

    public String getForumPass() {
        return forumPass;
    }

}
