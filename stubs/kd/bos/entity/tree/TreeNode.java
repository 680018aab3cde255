/*
 * Stand-in of the hosting platform: a node of a tree, with its parent's id, its own id, a text and
 * its children.
 */
package kd.bos.entity.tree;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TreeNode {

    private final String parentid;
    private final String id;
    private final String text;
    private final List<TreeNode> children = new ArrayList<>();

    public TreeNode(String parentid, String id, String text) {
        this.parentid = parentid;
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    /**
     * The nodes from this one down to the node with the id, this one first; empty when no node
     * below has it.
     */
    public List<TreeNode> getChildPathNodes(String nodeId) {
        if (id.equals(nodeId)) {
            List<TreeNode> path = new LinkedList<>();
            path.add(this);
            return path;
        }
        for (TreeNode child : children) {
            List<TreeNode> path = child.getChildPathNodes(nodeId);
            if (!path.isEmpty()) {
                path.add(0, this);
                return path;
            }
        }
        return new LinkedList<>();
    }
}
