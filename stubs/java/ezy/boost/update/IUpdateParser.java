// Stand-in for czy1121's update checker (not served): turns the fetched body into an UpdateInfo.
package ezy.boost.update;

public interface IUpdateParser {
    UpdateInfo parse(String source) throws Exception;
}
