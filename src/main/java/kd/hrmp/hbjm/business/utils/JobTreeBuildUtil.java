/*
 * Grows a tree whose nodes are registered by key, so that a node is added once and a child finds
 * its parent by the key the parent was registered under.
 */
package kd.hrmp.hbjm.business.utils;

import java.util.Map;
import java.util.function.Function;

import kd.bos.entity.tree.TreeNode;

public class JobTreeBuildUtil {

    /**
     * Adds creator's node under the parent registered as parentKey and registers it as key; does
     * nothing when key is already registered or no parent is.
     */
    public static void appendNode(Map<String, TreeNode> nodes, String parentKey, String key, Function<TreeNode, TreeNode> creator) {
        TreeNode parent = nodes.get(parentKey);
        if (nodes.containsKey(key) || parent == null) {
            return;
        }
        TreeNode node = creator.apply(parent);
        parent.addChild(node);
        nodes.put(key, node);
    }
}
